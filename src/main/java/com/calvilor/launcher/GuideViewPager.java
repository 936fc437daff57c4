/*
 * A ViewPager for the guide that builds its own pages and blocks swiping through a flag on its
 * owning GuideView. prepareData inflates three layouts and adds an empty transparent fourth page.
 * It connects the third page's button to a StartButtonClickListener through guideView.startButton.
 * It then creates the adapter over the shared pages list, stores it on guideView, and attaches a
 * PagePositionListener. While scrolling is disabled, onTouchEvent returns true without calling the
 * superclass, which consumes the touch so no drag starts.
 */
package com.calvilor.launcher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import java.util.ArrayList;
import java.util.List;

public class GuideViewPager extends ViewPager {
    List pages=new ArrayList();
    final GuideView guideView;
    public GuideViewPager(GuideView guideView, Context context) {
        super(context);
        this.guideView=guideView;
    }
    public boolean addPage(View newPage){
        // The result is false only if adding to the list throws.
        boolean hasSuceessed=false;
        try {
            pages.add(newPage);
            hasSuceessed=true;
        }catch (Exception e){
        }

        return hasSuceessed;
    }

    @Override
    public void draw(Canvas canvas) {
        // Any exception raised while drawing is caught and dropped.
        try {
            super.draw(canvas);
        }catch (Exception err){
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (guideView.scrollEnabled)
            return super.onTouchEvent(event);
        else
            return true;
    }
    public void prepareData(){
        View one=LayoutInflater.from(mContext).inflate(R.layout.mapper,null,false);
        addPage(one);
        View two=LayoutInflater.from(mContext).inflate(R.layout.pager_source,null,false);
        addPage(two);
        View three=LayoutInflater.from(mContext).inflate(R.layout.mappers,null,false);
        addPage(three);
        // The third page must contain an ImageButton with id mapButton, or the cast or the
        // listener call throws.
        guideView.startButton=(ImageButton)three.findViewById(R.id.mapButton);
        guideView.startButton.setOnClickListener(new StartButtonClickListener(this));
        // Empty transparent page after the guide pages
        View four = new View(mContext);
        ViewGroup.MarginLayoutParams params=new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT,ViewGroup.MarginLayoutParams.MATCH_PARENT);
        four.setLayoutParams(params);
        four.setBackgroundColor(Color.TRANSPARENT);
        addPage(four);
        // The adapter holds this same pages list, so every page must already be added by this
        // point.
        guideView.pagerAdapter=new GuidePagerAdapter(this,pages);
        this.setAdapter(guideView.pagerAdapter);
        this.setCurrentItem(0);
        this.setOnPageChangeListener(new PagePositionListener(this));
    }
}
