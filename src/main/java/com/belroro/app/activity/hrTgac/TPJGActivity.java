/*
 * Reads a list of TgacEntity from MyApp.instance.object and sorts each item by its dimension code
 * into one of two groups. The six codes in dimensions feed a RadarView in the list header and the
 * lv_tynl adapter. The four codes in dimensions4 feed radarView4 and the lv_pztx adapter. Each
 * matched item gets its display title set before it is added. Both radars grow from zero to their
 * values over two seconds, driven by one custom Animation.
 */
package com.belroro.app.activity.hrTgac;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Transformation;
import android.widget.ListView;

import com.belroro.app.MyApp;
import com.belroro.app.R;
import com.belroro.app.adapter.TpjgacAdapter;
import com.belroro.app.base.BaseActivity;
import com.belroro.app.model.TgacEntity;
import com.belroro.app.view.RadarView;
import com.belroro.app.view.RadarView4;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.emb_activity_cpjga)
public class TPJGActivity extends BaseActivity {
    @ViewInject(R.id.lv_tynl)
    ListView lv_tynl;
    @ViewInject(R.id.lv_pztx)
    ListView lv_pztx;
    View view;
    @ViewInject(R.id.rader4)
    RadarView4 radarView4;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_title.setText("测试结果");
        // Inflated without a parent, then added to lv_tynl as a header view at the end of
        // onCreate.
        view=   LayoutInflater.from(this).inflate(R.layout.emb_cpjga_top, null);
        RadarView rader= (RadarView) view.findViewById(R.id.rader);
        double[] data = { 0,0,0, 0,0,0,0};
        double[] data4 ={0, 0,0,0};
        List<TgacEntity> tgacEntity= (List<TgacEntity>) MyApp.instance.object;
        String[] titles=new String[]{"团队合作能力", "情景应变能力", "沟通表达能力", "计划执行能力", "快速学习能力", "解决问题能力"};
        String[] titles4s=new String[]{"踏实敬业","志向高远","诚信守诺","服务奉献"};
        // i walks the six codes in dimensions. Only the first four values of i are also checked
        // against dimensions4, which is guarded by data4.length. The seventh slot of data stays 0.
        // Each matched entity gets its display title and is added to the matching list adapter.
        for (int i = 0;i<dimensions.length;i++){
            for (int j = 0; j < tgacEntity.size(); j++) {
                if (dimensions[i] == tgacEntity.get(j).getDimension()) {
                    // For example, an item with dimension 3483 matches i = 2, so data[2] takes its
                    // value and its title becomes "沟通表达能力". An item that matches no code is
                    // neither plotted nor listed. Two items with the same code are both listed,
                    // but the later value wins the slot.
                    data[i] = tgacEntity.get(j).getValue() ;
                    tgacEntity.get(j).setTitle(titles[i]);
                    tpjgaclv_tynlAdapter.setAddTgacEntity(tgacEntity.get(j));
                }
                // For example, dimension 3488 matches dimensions4[2], so data4[2] takes the value
                // and the title becomes "诚信守诺".
                if (i<data4.length&& dimensions4[i] == tgacEntity.get(j).getDimension()) {
                    data4[i] = tgacEntity.get(j).getValue() ;
                    tgacEntity.get(j).setTitle(titles4s[i]);
                    tpjgaclv_pztxAdapter.setAddTgacEntity(tgacEntity.get(j));
                }
            }
        }
        AnimationSet animationSet =new AnimationSet(true);//是否使用同一个插补器
        animationSet. setInterpolator(new AccelerateDecelerateInterpolator());
        // Called on every frame with interpolatedTime running from 0 to 1, shaped by the set's
        // accelerate-decelerate interpolator. A value of 80 is drawn as 40 when interpolatedTime
        // is 0.5.
        Animation ani=new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                double[] frameData = { 0,0,0, 0,0,0,0};
                double[] frameData4 ={0, 0,0,0};
                for (int i=0;i<frameData.length;i++){
                    frameData[i]= data[i]*interpolatedTime;
                    if (i<frameData4.length){
                        frameData4[i]= data4[i]*interpolatedTime;
                    }
                }
                rader.setData(frameData);
                radarView4.setData(frameData4);
            }
        };

        ani.setDuration(2000);
        animationSet.addAnimation(ani);
        // Only rader runs the animation, but every frame also updates radarView4, so both charts
        // grow together.
        rader.startAnimation(animationSet);
        lv_pztx.setAdapter(tpjgaclv_pztxAdapter);
        lv_tynl.setAdapter(tpjgaclv_tynlAdapter);
        lv_tynl.addHeaderView(view);
    }
    /**
     * Index i in each code array pairs with the title at the same index in titles or titles4s.
     * Field initialisers run before onCreate, so these arrays exist when the loop reads them.
     */
    private int[] dimensions =new int[]{3486,3481,3483,3484,3480,3485};
    private int[] dimensions4 =new int[]{3487,3490,3488,3489};
    /**
     * lv_pztx gets the items that match the four codes; lv_tynl gets those that match the six.
     */
    TpjgacAdapter tpjgaclv_pztxAdapter=new TpjgacAdapter(this);
    TpjgacAdapter tpjgaclv_tynlAdapter=new TpjgacAdapter(this);
}
