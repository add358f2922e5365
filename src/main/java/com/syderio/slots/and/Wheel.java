/*
 * Animates one reel column as a stack of 110 px symbol sprites kept in a queue ordered from lowest
 * to highest y. While running, move shifts every queued sprite down by speed and recycles the head
 * to the tail once it drops below zero, giving it a random tile; setRuning(true) and reset first
 * pull the three result sprites out. showSelectedAndGetOffsetY queues the result tiles at the tail
 * and returns how far the stack must still scroll to land them in the 0 to wheelHeight window,
 * after which showSelected can pulse one of them.
 */
package com.syderio.slots.and;

import android.util.Log;

import com.syderio.common.math.RandomUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Wheel extends Entity {
    private ArrayList<TiledSprite> mItems = new ArrayList<TiledSprite>();
    private float itemHeight;
    private float wheelHeight;
    private float speed=0;
    private boolean runing = true;
    /**
     * The head is laid out at the lowest y and each following sprite 110 px higher; with top-left
     * anchors a sprite at y covers y - 110 to y.
     */
    private LinkedList<TiledSprite> waitToShow = new LinkedList<TiledSprite>();
    private TiledTextureRegion mItemTextureRegion;
    /**
     * Result sprites, tagged 100 to tell them from the five reel sprites; [0] lands on the top row
     * and [2] on the bottom.
     */
    private TiledSprite[] selectedItems = new TiledSprite[3];
    private List<TiledSprite> distItems = new ArrayList<TiledSprite>();
    /**
     * When true, setHeadPosy discards a tag-100 sprite reaching the head instead of recycling it.
     */
    private boolean toPopOtherItems=false;

    public Wheel(float x, float y, TiledTextureRegion pItemTextureRegion,
                 VertexBufferObjectManager pVertexBufferObjectManager) {
        itemHeight = 110;
        wheelHeight = itemHeight*3;
        // 44 px per move call.
        speed = itemHeight*0.4f;
        mItemTextureRegion = pItemTextureRegion;
        this.setX(x);
        this.setY(y);
        mItems.add(new TiledSprite(0, fixItemY(itemHeight),mItemTextureRegion, pVertexBufferObjectManager));
        mItems.add(new TiledSprite(0, fixItemY(0), mItemTextureRegion, pVertexBufferObjectManager));
        mItems.add(new TiledSprite(0, fixItemY(-itemHeight), mItemTextureRegion, pVertexBufferObjectManager));
        mItems.add(new TiledSprite(0, fixItemY(-itemHeight * 2), mItemTextureRegion ,pVertexBufferObjectManager));
        mItems.add(new TiledSprite(0, fixItemY(itemHeight * 2), mItemTextureRegion ,pVertexBufferObjectManager));
        waitToShow.addAll(mItems);

        for(int i=0;i<selectedItems.length;i++)
        {
            selectedItems[i] =  new TiledSprite(0, itemHeight, mItemTextureRegion, pVertexBufferObjectManager);
            selectedItems[i].setVisible(false);
            selectedItems[i].setTag(100);
            selectedItems[i].setAnchorCenter(0,1);
            attachChild(selectedItems[i]);
        }

        // Overrides the constructor positions: queue order sets y to 110, 220, 330, 440, 550, so
        // three sprites fill the 0 to 330 window and two wait above.
        int count = 1;
        for (TiledSprite t : waitToShow) {
            t.setY(itemHeight * count);
            count++;
        }

        for (TiledSprite t : mItems) {
            t.setCurrentTileIndex(RandomUtils.nextInt(t.getTileCount()));
            t.setAnchorCenter(0,1);
            attachChild(t);
        }
    }

    private float fixItemY(float y)
    {
        return itemHeight*3+y;
    }


    public boolean isRuning() {
        return runing;
    }

    public void setRuning(boolean runing) {
        this.runing = runing;
        if(this.runing)
        {
            popSelectedItems();
        }
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    @Override
    public void reset()
    {
        super.reset();
        popSelectedItems();
        float h = itemHeight;
        for(TiledSprite t:mItems)
        {
            t.setY(fixItemY(h));
            if (t.getY()+itemHeight <= 0){
                t.setVisible(false);
            }else{
                t.setVisible(true);
            }
            h-=itemHeight;
        }
    }

    public void setHeadPosy(float y, float moveY) {
        setHeadPosy(y, moveY, false);
    }

    /**
     * y is the head's current y and moveY the step; a non-negative moveY scrolls down and a
     * negative one scrolls up.
     */
    public void setHeadPosy(float y, float moveY, boolean randSet) {

        float offset = y;

        if (!(moveY < 0)) {
            // Recycle items that scrolled past the top to the end of the queue
            while( offset<0)
            {
                TiledSprite tp = waitToShow.peek();
                waitToShow.remove(tp);
                // A discarded sprite leaves offset unchanged, so the loop re-checks the new head
                // at the same offset; a recycled head adds one row, e.g. head at -24 goes to the
                // tail and the next head sits at 86.
                if(toPopOtherItems && tp.getTag() == 100)
                {
                    tp.setVisible(false);
                }else{
                    waitToShow.add(tp);
                    if(randSet) {
                        tp.setCurrentTileIndex(RandomUtils.nextInt(tp.getTileCount()));
                    }
                    offset += itemHeight;
                }
            }
        }else{
            // Scrolling up moves at most one sprite per call: when the head would rise above
            // itemHeight, the tail becomes the head one row lower. Example: head 100 with moveY
            // -20 gives 120 > 110, so the new head is laid out at -10 + 20 = 10.
            if(offset  - moveY > itemHeight)
            {
                TiledSprite last = waitToShow.removeLast();
                waitToShow.addFirst(last);
                offset = offset - itemHeight;
            }
        }

        // Lays out the whole queue from the head in 110 px steps, hiding sprites whose top edge is
        // below 0. Example: head 20 and speed 44 put the head at -24 (hidden) and the rest at 86,
        // 196, 306, 416.
        for(TiledSprite t:waitToShow){
            t.setY(offset - moveY);
            if (t.getY() < 0) {
                t.setVisible(false);
            }else{
                t.setVisible(true);
            }
            offset += itemHeight;
        }

    }

    public float getItemHeight() {
        return itemHeight;
    }

    public float getWheelHeight() {
        return wheelHeight;
    }

    public float getOffsetY()
    {
        // The five reel sprites are never removed from the queue, so a head always exists.
        TiledSprite tp = waitToShow.peek();
        float offset = tp.getY();
        return offset;
    }

    /**
     * Queues the result tiles at the tail as [2], [1], [0], removing each first so it appears
     * once, which puts [0] highest. The return is the head's y plus (queue size - 4) rows, the
     * downward scroll that brings [2]'s top edge to 110: with 8 sprites and the head at 42 it is
     * 42 + 440 = 482, moving [2] from 592 to 110.
     */
    public float showSelectedAndGetOffsetY(int[] selects){
        toPopOtherItems = false;
        for(TiledSprite s:distItems)
        {
            waitToShow.add(s);
        }
        for(int i=selectedItems.length-1;i>=0;i--)
        {
            TiledSprite s = selectedItems[i];
            s.clearEntityModifiers();
            s.reset();
            s.setCurrentTileIndex(selects[i]);
            waitToShow.remove(s);
            waitToShow.add(s);
        }
        Log.i("SLOTS","wheel"+ Arrays.toString(selects));
        float ofy = getOffsetY();
         float sofy =  ofy + (waitToShow.size()-selectedItems.length-1) * itemHeight;

        return sofy;
    }

    /**
     * Hides and dequeues the result sprites and sets the flag so setHeadPosy discards any tag-100
     * head.
     */
    public void popSelectedItems(){
        toPopOtherItems = true;
        for(TiledSprite s:distItems)
        {
            s.setVisible(false);
            waitToShow.remove(s);
        }
        for(TiledSprite s:selectedItems)
        {
            s.setVisible(false);
            waitToShow.remove(s);
        }
    }
    /**
     * One step of speed with random tiles on recycled sprites; does nothing while not running.
     */
    public void move(){
        if (isRuning()) {
            TiledSprite tp = waitToShow.peek();
            float offset = tp.getY();
            this.setHeadPosy(offset,speed,true);
        }
    }

    /**
     * Loops a 0.9 s pulse (scale 1 to 1.2 to 0.8 to 1, 0.3 s each) on result sprite id until its
     * modifiers are cleared, as showSelectedAndGetOffsetY does.
     */
    public void showSelected(int id) {
            selectedItems[id].clearEntityModifiers();
            float du = 0.3f;
            selectedItems[id].registerEntityModifier(new LoopEntityModifier(
                            new SequenceEntityModifier(
                                    new ScaleModifier(du,1f,1.2f),
                                    new ScaleModifier(du,1.2f,0.8f),
                                    new ScaleModifier(du,0.8f,1f)
                                    )));

    }
}
