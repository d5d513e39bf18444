/*
 * A row that inflates text_img_view into itself, with a content label, an optional count label and
 * an image. The two-argument constructor fills these from XML attributes. The count is hidden
 * whenever its text is null or empty, both from XML and through setNum at runtime.
 */
package com.belroro.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belroro.app.R;

public class TextImgView extends RelativeLayout {
	private ImageView nextImage;
	private TextView tvContent;
	private TextView tvNum;
	private Context mContext;

	public TextImgView(Context context) {
		super(context);
		// The code-only constructor only inflates, so texts, image and count visibility keep the
		// layout's defaults.
		initView(context);
	}

	public TextImgView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
		mContext = context;
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.TextImgView);
		tvContent.setText(typedArray.getString(R.styleable.TextImgView_content));
		tvNum.setText(typedArray.getString(R.styleable.TextImgView_num));
		nextImage.setImageDrawable(typedArray.getDrawable(R.styleable.TextImgView_image));
		// TextUtils.isEmpty treats a missing attribute (null) and "" alike, hiding the count in
		// both cases.
		if (TextUtils.isEmpty(typedArray.getString(R.styleable.TextImgView_num))) {
			tvNum.setVisibility(View.GONE);
		} else {
			tvNum.setVisibility(View.VISIBLE);
		}
	}

	private void initView(Context context) {
		View view = View.inflate(context, R.layout.text_img_view, this);
		nextImage = (ImageView) view.findViewById(R.id.iv_next);
		tvContent = (TextView) view.findViewById(R.id.tv_content);
		tvNum = (TextView) view.findViewById(R.id.tv_num);
	}

	public void setNum(String str) {
		// Hiding leaves the old text in place; showing always sets the new text first.
		if (str == null || str.equals("")) {
			tvNum.setVisibility(View.GONE);
		} else {
			tvNum.setVisibility(View.VISIBLE);
			tvNum.setText(str);
		}

	}

}
