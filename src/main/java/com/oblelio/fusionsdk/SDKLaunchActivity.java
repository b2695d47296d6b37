/*
 * Plays a full-screen series of fading splash images, then opens the game's main activity and
 * closes itself. startSplash collects drawables named game_splash_1, game_splash_2 and so on up to
 * the first missing number, builds a layout holding one image view and calls showSplash(0). Each
 * showSplash call fades one image in and out, and when that animation ends it calls itself with
 * the next index; past the last image it calls onSplashStop. hideVirtualButton re-applies
 * immersive full-screen flags on create, resume and focus gain.
 */
package com.oblelio.fusionsdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.oblelio.fusionsdk.util.JyLog;

import java.util.ArrayList;
import java.util.List;

public class SDKLaunchActivity extends Activity {
    //用于动画处理,防止出现动画播放时没有图片，需要等到下一个动画开始
    private boolean animationOver = false;

    //需要显示的图片
    private List<Integer> imageList = new ArrayList<Integer>();
    /**
     * Both views stay null until startSplash gets past its missing-first-image check, and
     * showSplash uses them, so playback must start through startSplash.
     */
    private RelativeLayout layout;
    private ImageView imageView;

    /**
     * index is 0-based into imageList while drawable names start at 1, so index 0 shows
     * game_splash_1.
     */
    private void showSplash(final int index) {
        if (imageList.size() <= index) {
            //所有的splash结束
            onSplashStop();
            return;
        }

        // The flag is true while a fade sequence runs, so a call made during playback returns
        // without replacing the image mid-fade.
        if (animationOver) {
            return;
        }

        animationOver = true;
        final int value = imageList.get(index);
        imageView.setImageResource(value);
        // Timeline per image: a1 fades in over 0 to 500 ms, a2 waits until 1500 ms and fades out
        // by 2000 ms, so each image is fully visible for about 1 second and three images take
        // about 6 seconds.
        Animation a1 = new AlphaAnimation(0.0f, 1.0f);
        a1.setInterpolator(new DecelerateInterpolator());
        a1.setDuration(500);


        Animation a2 = new AlphaAnimation(1.0f, 0.0f);
        a2.setInterpolator(new AccelerateInterpolator());
        a2.setStartOffset(1500);
        a2.setDuration(500);

        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(a1);
        animationSet.addAnimation(a2);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            // The set does not fill after, so the layout would snap back to full opacity at the
            // end; hiding it first keeps the last frame from flashing before the next image is
            // set.
            @Override
            public void onAnimationEnd(Animation animation) {
                //动画结束
                layout.setVisibility(View.INVISIBLE); //隐藏
                // Must be cleared before the recursive call, or showSplash(index + 1) would hit
                // the early return and the sequence would stall.
                animationOver = false;

                //执行下一张图显示
                showSplash(index + 1);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        layout.startAnimation(animationSet);
        layout.setVisibility(View.VISIBLE);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        startSplash();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before any content view is set, which holds because
        // setContentView only happens inside startSplash.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        hideVirtualButton();
        startSplash();
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Re-applied on every focus gain, for example after a dialog has been in front, so the
        // bars stay hidden.
        if (hasFocus) {
            hideVirtualButton();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideVirtualButton();
    }

    public void onSplashStop() {
        //返回游戏的 MainActivity，游戏的splash和SDK的splash都需要配置放在AndroidManfiest.xml
        String targetClassName = "org.cocos2dx.lua.AppActivity";
        try {
            // GET_META_DATA is needed for applicationInfo.metaData to be filled in; without an
            // FS_GAME_ACTIVITY_NAME entry the default class name is used.
            ApplicationInfo applicationInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = applicationInfo.metaData;
            String gameActivityClassName = metaData != null ? metaData.getString("FS_GAME_ACTIVITY_NAME") : null;
            if (gameActivityClassName != null) {
                targetClassName = gameActivityClassName;
            }
            Intent intent = new Intent();
            intent.setClassName(this, targetClassName);
            startActivity(intent);
        } catch (PackageManager.NameNotFoundException e) {
            JyLog.e("未找到对应游戏Activity类:" + targetClassName, e);
        } finally {
            // Runs on every way out of the try, so this activity is closed whether or not the
            // launch went through.
            finish();
        }
    }

    /**
     * 开始播放Splash图片，默认取 R.drawable.game_splash_1 作为第一个图片，递增加载
     */
    public void startSplash() {
        // getIdentifier returns 0 for a missing resource, so without game_splash_1 no views are
        // built and the game starts at once.
        if (getResources().getIdentifier("game_splash_" + 1, "drawable", getPackageName()) == 0) {
            //第一张图就找不到，则不用再初始化
            onSplashStop();
            return;
        }

        int index = 1; //寻找的参数
        int value = 0; //寻找的结果
        // Stops at the first gap: with game_splash_1, _2 and _4 present, _3 returns 0 and only two
        // IDs are collected.
        do {
            value = getResources().getIdentifier("game_splash_" + index, "drawable", getPackageName());
            index++;
            if (value == 0) {
                break;  //继续寻找下一个splash,直到找不到为止.
            } else {
                imageList.add(value);
            }
        } while (true);

        layout = new RelativeLayout(this);
        layout.setBackgroundColor(getBackgroundColor());
        layout.setVisibility(View.INVISIBLE);

        RelativeLayout.LayoutParams paramsGameView = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        layout.addView(imageView, param);

        setContentView(layout, paramsGameView);

        showSplash(0);
    }

    /**
     * 停止播放Splash
     */
    public void stopSplash() {
        onSplashStop();
    }

    public int getBackgroundColor() {
        return Color.BLACK;
    }

    /**
     * 隐藏虚拟功能键
     */
    protected void hideVirtualButton() {
        // The immersive flags need API 19; older devices keep only the FLAG_FULLSCREEN set in
        // onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int visibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            getWindow().getDecorView().setSystemUiVisibility(visibility);

            // make navbar translucent
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        }
    }

}
