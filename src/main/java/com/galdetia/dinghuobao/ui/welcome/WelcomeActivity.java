/*
 * Shows a splash screen with an animated dots bar, then after about three seconds routes the user
 * to the guide, login or main screen and closes itself. A Timer ticks once a second on its own
 * thread, and each tick posts message 2018 to myHandler on the main thread, which counts ticks and
 * acts on the fourth. On that tick it reads a first-launch flag from shared preferences, clears it
 * and opens the guide on first launch, and otherwise opens login or main depending on whether the
 * application holds a user. onDestroy cancels the timer and drops queued ticks.
 */
package com.galdetia.dinghuobao.ui.welcome;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.gyf.barlibrary.ImmersionBar;
import com.galdetia.dinghuobao.MyApplication;
import com.galdetia.dinghuobao.R;
import com.galdetia.dinghuobao.ui.activity.login.LoginActivity;
import com.galdetia.dinghuobao.ui.activity.main.MainActivity;
import com.galdetia.dinghuobao.ui.base.BaseActivity;
import com.galdetia.dinghuobao.ui.bean.AppUserBean;
import com.galdetia.dinghuobao.ui.guide.GuideActivity;
import com.zl.reik.dilatingdotsprogressbar.DilatingDotsProgressBar;

import java.util.Timer;
import java.util.TimerTask;

public class WelcomeActivity extends BaseActivity {

    private static final String TAG = "WelcomeActivity";

    private Timer timer;
    /**
     * Ticks seen so far by the handler, compared against 3 to decide when to navigate.
     */
    private int count=0;
    private Context context;
    private DilatingDotsProgressBar dilatingDotsProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        ImmersionBar.with(this).init();

        context = this;

        dilatingDotsProgressBar = (DilatingDotsProgressBar) findViewById(R.id.dilatingDotsProgressBar);
        dilatingDotsProgressBar.show();

        timer = new Timer();
        // First tick fires at once, then every 1000 ms, so ticks land near 0, 1, 2 and 3 seconds.
        timer.schedule(new MyTask(),0,1000);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
        // Drops a tick already queued before the timer stopped, so the handler does not run after
        // destruction.
        myHandler.removeMessages(2018);
    }

    //处理销毁定时器任务
    Handler myHandler = new Handler(){
        public void handleMessage(Message msgs) {
            switch (msgs.what) {
                case 2018:
                    // Trace: ticks one to three raise count from 0 to 3; the fourth tick, near 3
                    // s, finds count equal to 3 and navigates.
                    if (3 == count){

                        //销毁定时器
                        timer.cancel();

                        dilatingDotsProgressBar.hide();

                        SharedPreferences pref=WelcomeActivity.this.getSharedPreferences("isData", 0);
                        // A missing key defaults to true, so a fresh install counts as a first
                        // launch.
                        boolean isFrist = pref.getBoolean("isFirst", true);//第二个参数为默认值
                        SharedPreferences.Editor edit = pref.edit();

                        //判断是不是首次启动
                        if (isFrist){
                            edit.putBoolean("isFirst", false);
                            // commit writes synchronously before leaving, so the next launch reads
                            // false.
                            edit.commit();
                            forwardIntent(context, GuideActivity.class);
                        }else {
                            AppUserBean user = MyApplication.getAppUser();
                            //第二次启动进行判断是否已经登录
                            if (null == user){
                                forwardIntent(context, LoginActivity.class);
                            }else {
                                //已经登陆直接跳转到主页面
                                forwardIntent(context, MainActivity.class);
                            }
                        }
                        // Removes the splash from the back stack, so Back does not return to it.
                        finish();
                    }else {
                        count++;
                    }
                    break;
            }
            super.handleMessage(msgs);
        };
    };

    //定时器任务
    class MyTask extends TimerTask {

        @Override
        public void run() {
            Message message = new Message();
            message.what = 2018;
            // Runs on the Timer thread; the handler moves the work to the main thread, where views
            // may be touched.
            myHandler.sendMessage(message);
        }
    }
}
