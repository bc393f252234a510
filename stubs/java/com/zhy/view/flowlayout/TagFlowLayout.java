// Stand-in for TagFlowLayout (com.zhy.view.flowlayout), which no registry serves: only the calls this app makes.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.FrameLayout;

/**
 * FlowLayout whose children come from a TagAdapter. Each tag view is wrapped in a checkable frame
 * whose state the tag view copies, so a state_checked selector on it shows the checked tags.
 */
public class TagFlowLayout extends FlowLayout {

    private OnTagClickListener onTagClickListener;

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            View tag = adapter.getView(this, i, item);
            TagView tagView = new TagView(getContext());
            // The frame takes the tag's size and margins; the tag fills the frame.
            ViewGroup.LayoutParams tagLp = tag.getLayoutParams();
            MarginLayoutParams frameLp = tagLp instanceof MarginLayoutParams
                    ? new MarginLayoutParams((MarginLayoutParams) tagLp)
                    : tagLp != null ? new MarginLayoutParams(tagLp)
                    : (MarginLayoutParams) generateDefaultLayoutParams();
            tag.setDuplicateParentStateEnabled(true);
            tagView.addView(tag, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            tagView.setChecked(adapter.setSelected(i, item));
            final int position = i;
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This stub leaves the checked state unchanged and only calls the listener,
                    // unlike the library, where a click first toggles the tag's checked state
                    // within its max_select limit.
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                    }
                }
            });
            addView(tagView, frameLp);
        }
    }

    /** Frame around one tag that carries the checked state. */
    static class TagView extends FrameLayout implements Checkable {

        private static final int[] CHECKED_STATE = {android.R.attr.state_checked};
        private boolean checked;

        TagView(Context context) {
            super(context);
        }

        @Override
        public void setChecked(boolean checked) {
            if (this.checked != checked) {
                this.checked = checked;
                refreshDrawableState();
            }
        }

        @Override
        public boolean isChecked() {
            return checked;
        }

        @Override
        public void toggle() {
            setChecked(!checked);
        }

        @Override
        protected int[] onCreateDrawableState(int extraSpace) {
            int[] state = super.onCreateDrawableState(extraSpace + 1);
            if (checked) {
                mergeDrawableStates(state, CHECKED_STATE);
            }
            return state;
        }
    }
}
