/*
 * Shows a swipeable, zoomable gallery of images that the xUtils image loader binds by path. The
 * list comes from the shared MyApp object when that object holds a List, but an "image" extra
 * replaces it with a one-item list. initViews builds one ImageView and one PhotoViewAttacher per
 * image, in arrays indexed like the list, and the PagerAdapter attaches those same views as pages.
 * loadIndex runs at start and on each page change. It updates the position text, selects the page
 * and rebinds the image with a progress callback.
 */
package com.belroro.app.activity.show;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belroro.app.MyApp;
import com.belroro.app.R;
import com.belroro.app.base.BaseActivity;
import com.belroro.app.model.UploadEntity;
import com.jaltarix.utils.XToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.x;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ShowImageActivity extends BaseActivity {
    private TextView progressTextView;
    private View progressView;

    private ImageView[] imageViews;

    private PhotoViewAttacher[] attachers;
    private ViewPager viewPager;
    private TextView imageCursor;
    private List<UploadEntity> imageEntities;

    private String imageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_image);

        imageUrl = getIntent().getStringExtra("image");

        initViews();
    }

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.pager_image);
        progressTextView = (TextView) findViewById(R.id.progress_text);
        progressView = findViewById(R.id.progress_view);
        imageCursor = (TextView) findViewById(R.id.text_cursor);

        // The cast is unchecked. Elements are read as UploadEntity only when pages load.
        if (MyApp.getInstance().object instanceof List) {
            imageEntities = (List<UploadEntity>) MyApp.getInstance().object;
        }

        // A single "image" extra takes precedence over any shared list.
        if (imageUrl != null) {
            imageEntities = new ArrayList<UploadEntity>();
            UploadEntity entity = new UploadEntity();
            entity.path = imageUrl;
            imageEntities.add(entity);
        }

        // All three collections share indices, so position i refers to the same entity, view and
        // attacher.
        imageViews = new ImageView[imageEntities.size()];
        attachers = new PhotoViewAttacher[imageEntities.size()];
        for (int i = 0; i < imageEntities.size(); i++) {
            ImageView imageView = new ImageView(this);
            imageViews[i] = imageView;
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // Each attacher is created once per view and reused. update is called after each bind
            // so that zoom and pan fit the new drawable.
            attachers[i] = new PhotoViewAttacher(imageView);
        }

        viewPager.setAdapter(new PagerAdapter() {

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so a comparison by
                // identity is enough.
                return view == object;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The drawable is replaced with an empty ColorDrawable before the view is removed.
                // The view stays in the array and is bound again when the page is instantiated
                // again.
                imageViews[position].setImageDrawable(new ColorDrawable());
                container.removeView(imageViews[position]);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(imageViews[position], ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                x.image().bind(imageViews[position], imageEntities.get(position).path);
                attachers[position].update();
                return imageViews[position];
            }

            @Override
            public int getCount() {
                return imageEntities.size();
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int index) {
                loadIndex(index);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The "current" extra picks the starting image and defaults to 0. For example, index 2 of
        // five images shows "3/5".
        loadIndex(getIntent().getIntExtra("current", 0));
    }

    private void loadIndex(final int index) {
        imageCursor.setText((index + 1) + "/" + imageEntities.size());
        String url = imageEntities.get(index).path;
        // When loadIndex is called from onPageSelected, this sets the page that is already
        // selected.
        viewPager.setCurrentItem(index);
        x.image().bind(imageViews[index], url, new Callback.ProgressCallback<Drawable>() {
            @Override
            public void onWaiting() {
            }

            @Override
            public void onStarted() {
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // The value is a whole-number percentage. For example, 512 of 2048 bytes gives 25.
                // Without a known length there is no percentage to show.
                if (total <= 0) return;
                int percent = (int) ((100.0d * current) / total);
                progressTextView.setText(percent + "%");
                // The progress view stays visible below 100 percent and is hidden once the value
                // reaches 100.
                if (percent >= 100) {
                    progressView.setVisibility(View.GONE);
                } else {
                    progressView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSuccess(Drawable result) {
                // Refreshes the attacher for this index so that zooming uses the loaded drawable's
                // size.
                attachers[index].update();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                XToastUtil.showToast(ShowImageActivity.this, getString(R.string.netError));
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // Hides the progress view when the load ends, including when the total length was
                // never known.
                progressView.setVisibility(View.GONE);
            }
        });
    }

}
