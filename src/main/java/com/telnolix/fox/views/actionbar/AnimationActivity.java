/*
 * Shows a splash image playing the off_anim animation and calls BDLocationUtils.myLocation once.
 * When the animation ends it opens HomeActivity and finishes itself, so pressing Back in
 * HomeActivity does not return to this screen.
 */
package com.telnolix.fox.views.actionbar;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.telnolix.fox.R;
import com.telnolix.fox.utils.BDLocationUtils;
import com.telnolix.fox.views.base.BaseActivity;

public class AnimationActivity extends BaseActivity {
    //获取动画对象
    private Animation myAnimation;

    private AppCompatImageView imgPic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_animation);

        imgPic = findViewById(R.id.img_pic);

        BDLocationUtils.myLocation(this);

        myAnimation = AnimationUtils.loadAnimation(this, R.anim.off_anim);
        //调用view的startAnimation（）方法运行动画
        imgPic.startAnimation(myAnimation);
        // The listener is attached after startAnimation but still gets onAnimationEnd, because the
        // animation runs on later drawing frames, not inside startAnimation.
        myAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The animation is cleared before the screen changes, so the image does not keep
                // its final animated state while this activity finishes.
                imgPic.clearAnimation();
                //借助Intent对象启动新的Activity
                startActivity(new Intent(AnimationActivity.this, HomeActivity.class));
                finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

}
