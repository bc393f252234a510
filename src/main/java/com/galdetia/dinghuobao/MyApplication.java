/*
 * Application subclass that sets up process-wide services once at startup and exposes static
 * helpers for activities. onCreate initialises xUtils and builds the image display options. It
 * initialises ImageLoader with library defaults, then re-initialises it with the custom
 * configuration. It creates the db and cache folders under external storage and opens the xUtils
 * database into the static db field. The user helpers all rely on that static db, and saveUser
 * replaces the stored user by dropping its table before saving. The remaining helpers cover text
 * checks, time and number formatting, custom toasts and a full-screen loading overlay.
 */
package com.galdetia.dinghuobao;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galdetia.dinghuobao.ui.bean.AppUserBean;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.text.DecimalFormat;

import org.xutils.DbManager;
import org.xutils.db.table.TableEntity;
import org.xutils.ex.DbException;
import org.xutils.x;

public class MyApplication extends Application {
    private static final String TAG = "MyApplication";

    //--------------小文件存储路径----------------------
    public static final String dirname = "dhb";
    /**
     * Relative folder paths; onCreate resolves them against external storage, and initImageLoader
     * passes the cache one to StorageUtils.
     */
    public static final String dirname_db = "/" + dirname + "/db/";
    public static final String dirname_cache = "/" + dirname + "/cache/";
    public static final String sdcard = "file:///mnt/sdcard";

    // 服务器接口地址: the system property dinghuobao.url points the app at another server
    public static final String url = System.getProperty("dinghuobao.url", "http://203.0.113.10:80/dealer/interface/product/");
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String APP_SECRET = "YOUR_WECHAT_APP_SECRET";

    /**
     * Built in onCreate with one placeholder image for loading, empty URI and failure, and RGB_565
     * decoding, which uses two bytes per pixel instead of four.
     */
    public static DisplayImageOptions options;
    /**
     * Set by initImageLoader to the ImageLoader singleton after it has been configured.
     */
    public static ImageLoader imageLoader;

    public static final String MAIN_ACTION = "com.galdetia.yao.main";
    public static final String CART_ACTION = "com.galdetia.yao.cart";

    // 客服联系电话
    public static final String Customer_Service_Phone = "10000000000";

    public static final int connect_time = 5000;
    public static final long cache_time = 5 * 1000;

    //--------------数据库----------------------
    public static DbManager db;
    public static final String db_name = "dhb.db";
    private DbManager.DaoConfig daoConfig;

    public static String Flag_Close;


    /**
     * Called when the application is starting, before any activity, service, or
     * receiver objects (excluding content providers) have been created. Implementations
     * should be as quick as possible
     */
    @Override
    public void onCreate() {
        super.onCreate();

        /*-------------XUtils--------------*/
        x.Ext.init(this); //初始化xUtils
        x.Ext.setDebug(false); //关闭 xUtils 日志
        /*-------------XUtils--------------*/


        /*-----------imageloaderUtils---------------*/
        options = new DisplayImageOptions.Builder()
                // 设置加载中显示的图片
                .showImageOnLoading(R.mipmap.default_info)
                //图片路径为空显示的图片
                .showImageForEmptyUri(R.mipmap.default_info)
                // 设置加载失败显示的图片
                .showImageOnFail(R.mipmap.default_info)
                //缓存图片到磁盘或者缓存中
                .cacheInMemory(true).cacheOnDisk(true)
                        // 排序，解码设置
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        // This first init uses library defaults; initImageLoader at the end of onCreate finds the
        // loader already initialised, destroys it and applies the custom configuration.
        initConfig();
        /*--------------imageloaderUtils----------------------*/

        /*------------创建db文件夹---------------*/
        initDaoConfig();
        File file_db = new File(Environment.getExternalStorageDirectory(), dirname_db);
        File file_cache = new File(Environment.getExternalStorageDirectory(), dirname_cache);
        if (!file_db.exists())
            file_db.mkdirs();
        if (!file_cache.exists())
            file_cache.mkdirs();
        // db is static, so the guard opens the database only once per process, even if onCreate
        // runs again.
        if (db == null) {
            db = x.getDb(daoConfig);
        }
        /*------------创建db文件夹---------------*/

        initImageLoader(this);
    }

    /**
     * Builds a loader that keeps downloaded images both in memory and on disk, under
     * dirname_cache. Memory entries are held by weak references, so the garbage collector can
     * reclaim them. Only one size of each image is kept in memory. LIFO order serves the newest
     * request first. Three worker threads run at priority NORM_PRIORITY - 2, which is 3.
     */
    public static ImageLoader initImageLoader(Context context) {
        // 初始化ImageLoader
        File cacheDir = StorageUtils.getOwnCacheDirectory(context, dirname_cache);

        @SuppressWarnings("deprecation")
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true) // default 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // default设置下载的图片是否缓存在SD卡中
                .build();

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context)
                .defaultDisplayImageOptions(defaultOptions)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .threadPoolSize(3)
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024)
                // 50 Mb sd卡(本地)缓存的最大值
                .diskCacheExtraOptions(480, 320, null)// Can slow ImageLoader,
                // use it carefully (Better
                // don't use it)设置缓存的详细信息，最好不要设置这个
                .diskCache(new UnlimitedDiskCache(cacheDir))
                // 自定义缓存路径
                .memoryCache(new WeakMemoryCache()).tasksProcessingOrder(QueueProcessingType.LIFO).build();

        imageLoader = ImageLoader.getInstance();
        // ImageLoader.init on an already initialised instance does not apply a new configuration,
        // so the old one is destroyed first.
        if (imageLoader.isInited()) {
            imageLoader.destroy();
        }
        imageLoader.init(config);
        return imageLoader;
    }


    /*-------------配置数据库------------*/
    private void initDaoConfig() {
        // The version number drives onUpgrade: a device holding version 1 gets oldVersion 1 and
        // newVersion 2 when it opens this config.
        daoConfig = new DbManager.DaoConfig()
                .setDbName(db_name)
                .setDbDir(new File(dirname_db))
                .setDbVersion(2)
                .setDbUpgradeListener(new DbManager.DbUpgradeListener() {

                    @SuppressWarnings("unchecked")
                    @Override
                    public void onUpgrade(final DbManager db, int oldVersion, int newVersion) {
                        // Carries the stored user across a schema change. The first row is read,
                        // the table is dropped, and the row is saved again so that it is written
                        // under the new table layout.
                        if (oldVersion != newVersion) {
                            try {
                                AppUserBean dhbUser = db.findFirst(AppUserBean.class);
                                db.dropTable(AppUserBean.class);

                                // 调用保存方法 保存对象进行升级
                                db.save(dhbUser);
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                })
                .setTableCreateListener(new DbManager.TableCreateListener() {
                    @Override
                    public void onTableCreated(DbManager db, TableEntity<?> table) {
                        Log.i(TAG, "onTableCreated：" + table.getName());
                    }
                });
    }

    /*------------保存用户信息------------*/
    public static boolean saveUser(AppUserBean _dhbUser) {
        // Only a DbException yields false; any other Throwable is caught and the method still
        // returns true.
        boolean b = true;
        try {
            // Dropping first discards any earlier row, so getAppUser's findFirst afterwards
            // returns this user.
            db.dropTable(AppUserBean.class);
            db.save(_dhbUser);
        } catch (DbException e) {
            b = false;
        } catch (Throwable e) {
        }
        return b;
    }

    /*-----------读取用户信息-----------*/
    public static AppUserBean getAppUser() {
        // Returns null both when no user is stored and when the query throws.
        AppUserBean dhbUser = null;
        try {
            dhbUser = db.findFirst(AppUserBean.class);
        } catch (DbException e) {
            dhbUser = null;
        } catch (Throwable e) {
            dhbUser = null;
        }
        return dhbUser;
    }

    /*-----------删除用户-----------*/
    public static boolean deleteUser() {
        // True only when the drop finished without throwing.
        boolean b = false;
        try {
            db.dropTable(AppUserBean.class);
            b = true;
        } catch (DbException e) {
        } catch (Throwable e) {
        }
        return b;
    }

    /*---------------------数据库---------------------*/

    /*-----------修改用户信息--------------*/
    public static boolean updateUser(AppUserBean dhbUser, String... columnNames) {
        // As in saveUser, false comes only from a DbException; other Throwables leave the result
        // true.
        boolean b = true;
        try {
            db.update(dhbUser, columnNames);
        } catch (DbException e) {
            b = false;
        } catch (Throwable e) {
        }
        return b;
    }

    public static boolean isNull(EditText item) {
        String context = item.getText().toString();
        // Whitespace-only text counts as empty: "   " trims to length 0 and returns true.
        if (context == null || context.length() == 0 || context.trim().length() == 0) {
            return true;
        }
        return false;
    }

    public static boolean isNull(TextView item) {
        String context = item.getText().toString();
        if (context == null || context.length() == 0 || context.trim().length() == 0) {
            return true;
        }
        return false;
    }

    /**
     * Compares trimmed text, so "abc " and "abc" count as equal and the result is false.
     */
    public static boolean isDifferent(EditText item1, EditText item2) {
        String context1 = item1.getText().toString().trim();
        String context2 = item2.getText().toString().trim();
        Log.e(TAG, "isDifferent");
        if (!context1.equals(context2)) {
            return true;
        }

        return false;
    }

    public static String getTextContent(EditText item) {
        return item.getText().toString();
    }

    public static String getTextContent(TextView item) {
        return item.getText().toString();
    }


    /**
     * 将毫秒 转换成 时分秒的样式
     */
    public static String formatSecond(long millis) {
        // Example: 3725000 ms gives 3725 s, h = 1, m = 62 - 60 = 2, s = 3725 - 120 - 3600 = 5,
        // formatted as "1时2分5秒". Milliseconds below a whole second are dropped.
        long totalSeconds = millis / 1000;
        Integer h = (int) (totalSeconds / 3600);
        Integer m = (int) ((totalSeconds / 60) - h * 60);
        Integer s = (int) (totalSeconds - m * 60 - h * 60 * 60);
        String string = "";
        // The largest non-zero unit picks the pattern, so 65 s gives "1分5秒" and 59 s gives "59秒".
        // The ',' flag adds grouping separators to large hour counts.
        if (h > 0) {
            string = String.format("%1$,d时%2$,d分%3$,d秒", h, m, s);
        } else if (m > 0) {
            string = String.format("%1$,d分%2$,d秒", m, s);
        } else {
            string = String.format("%1$,d秒", s);
        }
        return string;
    }

    /*---------------校验手机号--------------------*/
    public static boolean isNotPhone(EditText item) {
        String context = item.getText().toString().trim();
        // Checks only the length of the trimmed text, not its characters: any 11 characters pass,
        // while "138 0000 0000" has 13 and is rejected.
        if (context.length() != 11) {
            return true;
        }
        return false;
    }

    private void initConfig() {
        ImageLoaderConfiguration configuration = ImageLoaderConfiguration.createDefault(getApplicationContext());
        ImageLoader.getInstance().init(configuration);
    }


    /*------------Toast提醒信息-----------*/
    public static void toastMessage(FragmentActivity activity, String msg) {
        try {
            LayoutInflater inflater = activity.getLayoutInflater();
            View view = inflater.inflate(R.layout.common_toast, null);
            TextView tv = (TextView) view.findViewById(R.id.toast);
            tv.setText(msg);
            Toast toast = new Toast(activity);
            Display display = activity.getWindowManager().getDefaultDisplay();
            // Shifts the toast up from the bottom edge by a fifth of the screen height; on a
            // 1920-pixel-high display that is 384 pixels.
            toast.setGravity(Gravity.BOTTOM, 0, display.getHeight() / 5);
            toast.setView(view);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same layout as the FragmentActivity overload, but nothing is caught here, so errors reach
     * the caller. A FragmentActivity argument resolves to the other, more specific overload.
     */
    public static void toastMessage(Activity activity, String msg) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.common_toast, null);
        TextView tv = (TextView) view.findViewById(R.id.toast);
        tv.setText(msg);
        Toast toast = new Toast(activity);
        Display display = activity.getWindowManager().getDefaultDisplay();
        toast.setGravity(Gravity.BOTTOM, 0, display.getHeight() / 5);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    /*-----------保留两位小数--------------*/
    public static String formatDouble(double d) {
        // Always shows two decimals and at least one integer digit: 0.5 gives "0.50" and 3.14159
        // gives "3.14". DecimalFormat rounds HALF_EVEN by default.
        DecimalFormat df = new DecimalFormat("#0.00");
        return df.format(d);
    }

    public static PackageInfo getVersionInfo(Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = null;
        // Returns null when the package manager cannot find this package, so callers must check
        // the result.
        try {
            pi = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pi;
    }


	/*--------------开启加载---------------------*/

    public static void startLoading(FragmentActivity activity) {
        Animation anim = AnimationUtils.loadAnimation(activity, R.anim.loading);
        // The activity's layout must contain loading_layout and loading_img; otherwise
        // findViewById returns null and the next calls throw.
        RelativeLayout loading = (RelativeLayout) activity.findViewById(R.id.loading_layout);
        ImageView imageview = (ImageView) activity.findViewById(R.id.loading_img);
        loading.setVisibility(View.VISIBLE);
        // Returning true consumes every touch, so views under the visible overlay receive none
        // until stopLoading hides it.
        loading.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 拦截加载层下的触摸事件
                return true;
            }
        });
        imageview.startAnimation(anim);
    }

    /*--------------停止加载------------------*/
    public static void stopLoading(FragmentActivity activity) {
        // Hiding the layout with GONE also stops it from taking touches; the listener set by
        // startLoading stays attached for the next start.
        RelativeLayout loading = (RelativeLayout) activity.findViewById(R.id.loading_layout);
        ImageView imageview = (ImageView) activity.findViewById(R.id.loading_img);
        loading.setVisibility(View.GONE);
        imageview.clearAnimation();
    }

    /*--------------开启加载---------------------*/
    public static void startLoading(Activity activity) {
        Animation anim = AnimationUtils.loadAnimation(activity, R.anim.loading);
        RelativeLayout loading = (RelativeLayout) activity.findViewById(R.id.loading_layout);
        ImageView imageview = (ImageView) activity.findViewById(R.id.loading_img);
        loading.setVisibility(View.VISIBLE);
        loading.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 拦截加载层下的触摸事件
                return true;
            }
        });
        imageview.startAnimation(anim);
    }

    /*--------------停止加载------------------*/
    public static void stopLoading(Activity activity) {
        RelativeLayout loading = (RelativeLayout) activity.findViewById(R.id.loading_layout);
        ImageView imageview = (ImageView) activity.findViewById(R.id.loading_img);
        loading.setVisibility(View.GONE);
        imageview.clearAnimation();
    }
}
