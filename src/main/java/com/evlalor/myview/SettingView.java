/*
 * Settings panel for a text item's alignment and shadow. Clicks on each alignment frame or its
 * icon go to one shared listener per side. refreshAlignment reads the text drawer from the view
 * passed to setTextFixedView and moves the shadow seek bar and the selected icon to match.
 * refreshSeekBar loads the shadow images the seek bar draws, and onSizeChanged shrinks the rows on
 * narrow screens.
 */
package com.evlalor.myview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import security.calligraphy.calligraphyname.R;

public class SettingView extends FrameLayout {

	TextFixedView textFixedView;
	SelectorImageView alignmentLeftImg;
	SelectorImageView alignmentCentreImg;
	SelectorImageView alignmentRightImg;
	private ShadowSeekBar shadowSeekBar;
	private FrameLayout alignmentLeftFl;
	private FrameLayout alignmentCentreFl;
	private FrameLayout alignmentRightFl;

	/**
	 * Created along with the view, so it posts to the looper of the thread that constructed it.
	 */
	Handler handler = new Handler();
	
	public SettingView(Context context) {
		super(context);
		initViews();
	}
	
	public SettingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}
	/**
	 * Field initializers run before the constructor bodies, so these listeners already exist when
	 * initViews attaches them.
	 */
	private OnClickListener leftClickListener = new AlignLeftClickListener(this);
	private OnClickListener centreClickListener = new AlignCenterClickListener(this);
	private OnClickListener rightClickListener = new AlignRightClickListener(this);
	
	private void initViews() {
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.edit_setting_view, this, true);
		shadowSeekBar = (ShadowSeekBar) findViewById(R.id.shadow_seek_bar);
		alignmentLeftFl = (FrameLayout) findViewById( R.id.alignment_left_fl );
		alignmentCentreFl = (FrameLayout) findViewById( R.id.alignment_centre_fl );
		alignmentRightFl = (FrameLayout) findViewById( R.id.alignment_right_fl );
		alignmentLeftImg = (SelectorImageView) findViewById( R.id.alignment_left_img );
		alignmentCentreImg = (SelectorImageView) findViewById( R.id.alignment_centre_img );
		alignmentRightImg = (SelectorImageView) findViewById( R.id.alignment_right_img );
		// Each frame shares its listener with its icon, so a tap on either one acts the same.
		alignmentLeftFl.setOnClickListener( leftClickListener );
		alignmentLeftImg.setOnClickListener( leftClickListener );
		alignmentCentreFl.setOnClickListener( centreClickListener );
		alignmentCentreImg.setOnClickListener( centreClickListener );
		alignmentRightFl.setOnClickListener( rightClickListener );
		alignmentRightImg.setOnClickListener( rightClickListener );
		// The paths must be set before loadImages reads them.
		alignmentLeftImg.setImgPath( "text/text_ui/img_alignment_left.png" );
		alignmentLeftImg.setImgPressedPath( "text/text_ui/img_alignment_left_pressed.png" );
		alignmentCentreImg.setImgPath( "text/text_ui/img_alignment_center.png" );
		alignmentCentreImg.setImgPressedPath( "text/text_ui/img_alignment_center_pressed.png" );
		alignmentRightImg.setImgPath( "text/text_ui/img_alignment_right.png" );
		alignmentRightImg.setImgPressedPath( "text/text_ui/img_alignment_right_pressed.png" );
		alignmentLeftImg.loadImages();
		alignmentCentreImg.loadImages();
		alignmentRightImg.loadImages();
		// Left is shown selected until refreshAlignment reads the real alignment.
		alignmentLeftImg.setSelected( true );
                
                shadowSeekBar.setListener(new ShadowChangeListener(this));
	}
	
	/**
	 * Needs setTextFixedView first; with no view set, this call fails with a NullPointerException.
	 * The shadow stop is the position of the drawer's value in ShadowPosition's declaration order,
	 * so the second constant maps to stop 1. A value that is not found leaves the bar where it is.
	 */
	public void refreshAlignment() {
		ShadowPosition pos = textFixedView.getTextDrawer().getShadowPosition();
		for(int i = 0; i < ShadowPosition.values().length; i++) {
			if(pos == ShadowPosition.values()[i]) {
				shadowSeekBar.setNowPosition(i);
				break;
			}
		}
		
		// Exactly one icon is selected for each of the three handled alignments; any other value
		// leaves the selection as it was.
		switch (textFixedView.getTextDrawer().getAlign()) {
		case LEFT:
			alignmentLeftImg.setSelected( true );
			alignmentCentreImg.setSelected( false );
			alignmentRightImg.setSelected( false );
			break;
		case RIGHT:
			alignmentLeftImg.setSelected( false );
			alignmentCentreImg.setSelected( false );
			alignmentRightImg.setSelected( true );
			break;
		case CENTER:
			alignmentLeftImg.setSelected( false );
			alignmentCentreImg.setSelected( true );
			alignmentRightImg.setSelected( false );
			break;

		default:
			break;
		}
	}
	
	
	/**
	 * Must run before the seek bar first draws, because its onDraw indexes the loaded images.
	 */
	public void refreshSeekBar() {
		shadowSeekBar.loadShadowBitmaps();
	}

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            // Runs on every size change. When DimenUtil.screenWidth reports 480 or less, the two
            // rows and their labels are set to 70, 30, 40 and 30 dp. The casts need each view's
            // layout params to be FrameLayout.LayoutParams, since that is what LayoutParams means
            // inside this FrameLayout subclass.
            if(DimenUtil.screenWidth(getContext()) <= 480){
                View l1 = findViewById(R.id.ll_1);
                LayoutParams l1lp = (LayoutParams) l1.getLayoutParams();
                l1lp.height = DimenUtil.dpToPx(getContext(), 70);
                l1.setLayoutParams(l1lp);

                View tv1 = findViewById(R.id.text_1);
                LayoutParams tv1lp = (LayoutParams) tv1.getLayoutParams();
                tv1lp.height = DimenUtil.dpToPx(getContext(), 30);
                tv1.setLayoutParams(tv1lp);

                View l2 = findViewById(R.id.ll_3);
                LayoutParams l2lp = (LayoutParams) l2.getLayoutParams();
                l2lp.height = DimenUtil.dpToPx(getContext(), 40);        
                l2.setLayoutParams(l2lp);

                View tv2 = findViewById(R.id.text_2);
                LayoutParams tv2lp = (LayoutParams) tv2.getLayoutParams();
                tv2lp.height = DimenUtil.dpToPx(getContext(), 30);
                tv2.setLayoutParams(tv2lp);
            }
        }

        /**
         * Stores the view that refreshAlignment reads.
         */
        public void setTextFixedView(TextFixedView textFixedView) {
		this.textFixedView = textFixedView;
	}
	
}
