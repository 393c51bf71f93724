/*
 * Feeds a ViewPager with slides, each built from an image, a body text and a heading taken at the
 * same index of three arrays. instantiateItem inflates a slide and adds it to the pager.
 * destroyItem removes it again, and isViewFromObject matches the returned view by identity.
 */
package com.talbevel.app.adapter;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.talbevel.app.animation.CustomAlphaAnimatedTextView;
import com.talbevel.app.animation.CustomAnimatedImageViewLayout;
import com.talbevel.app.uilib.R;

public class ImagePagerAdapter extends PagerAdapter {

    /**
     * Parallel arrays in which index n describes slide n. The two string arrays must be at least
     * as long as this one.
     */
    int[] imageResource;
    String[] stringResource;
    String[] stringResoureHeading;
    Context mContext;

    public ImagePagerAdapter(Context mContext, int[] integers, String[] Strings,String [] stringResoureHeading) {
        this.mContext = mContext;
        this.imageResource = integers;
        this.stringResource = Strings;
        this.stringResoureHeading = stringResoureHeading;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public int getCount() {
        // The image array alone sets the slide count, for example four images give pages 0 to 3.
        return imageResource.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {


        //Inflate a new layout from our resources
        View view = LayoutInflater.from(mContext).inflate(R.layout.slider_pager_layout, null);
        CustomAnimatedImageViewLayout pagerImage = (CustomAnimatedImageViewLayout) view.findViewById(R.id.imgForSlider);
        CustomAlphaAnimatedTextView pagerTextView = (CustomAlphaAnimatedTextView) view.findViewById(R.id.txtForSlider);
        CustomAlphaAnimatedTextView pagerTextViewHeading = (CustomAlphaAnimatedTextView) view.findViewById(R.id.txtHeadingForSlider);
        pagerImage.setImageResource(imageResource[position]);

        pagerTextView.setText(stringResource[position]);
        // Only the second and fourth slides left-align their body text, while the others keep the
        // layout's gravity.
        if(position==1||position==3){
            pagerTextView.setGravity(Gravity.LEFT);
        }
        // Lets long body text scroll inside the slide, with the scrollbar kept visible.
        pagerTextView.setMovementMethod(new ScrollingMovementMethod());
        pagerTextView.setScrollbarFadingEnabled(false);
        pagerTextView.getLayout();

        pagerTextViewHeading.setText(stringResoureHeading [position]);

        //Add the newly created View to the ViewPager
        ((ViewPager) container).addView(view, 0);

        // The view itself serves as the page key, which isViewFromObject relies on.
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are matched by reference, because the key object and the page view are the same
        // instance.
        return view == object;
    }

}
