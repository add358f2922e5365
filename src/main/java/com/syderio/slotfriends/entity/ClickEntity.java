/*
 * Turns a plain Entity into a tappable button with three states, tinted white, dark grey or mid
 * grey for normal, pressed and disabled. A press moves it to pressed, and a release inside while
 * pressed fires the listener. In long-click mode the listener fires at once on press and then
 * repeats through a chain of DelayModifiers while the entity stays pressed. Release, cancel or
 * leaving the bounds clears that chain. The entity must be registered as a scene touch area for
 * any touch handling here to run.
 */
package com.syderio.slotfriends.entity;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.adt.color.Color;
import org.andengine.util.modifier.IModifier;

/**
 * 可点击的Entity,设置好点击的监听器即可
 */
public class ClickEntity extends Entity {
    private State state = State.NORMAL;
    private GGOnClickListener mOnClickListener;
    private boolean longClick = false;

    public static enum State {
        NORMAL, PRESSED, DISABLED,
    }

    public interface GGOnClickListener {
        public void onClick(ClickEntity pView, float pTouchAreaLocalX,
                            float pTouchAreaLocalY);
    }


    public ClickEntity() {
        super(0, 0);
    }

    public ClickEntity(final float pX, final float pY) {
        super(pX, pY, 0, 0);

    }

    public ClickEntity(final float pX, final float pY, final float pWidth,
                       final float pHeight) {
        super(pX, pY, pWidth, pHeight);

    }


    public void setLongClick(boolean longClick) {
        this.longClick = longClick;
    }

    @Override
    public boolean contains(final float pX, final float pY) {
        // Invisible entities report no hit, so a hidden button ignores touches; a miss while
        // pressed also drops the state back to normal as a side effect.
        if (!isVisible()) {
            return false;
        } else {
            final boolean result = super.contains(pX, pY);
            if (!result && state == State.PRESSED) {
                changeState(State.NORMAL);
            }
            return result;
        }
    }

    @Override
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
                                 final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        // Disabled entities still consume touches by returning true, so nothing underneath reacts.
        if (state == State.DISABLED) {
            return true;
        }


        if (pSceneTouchEvent.isActionDown()) {
            changeState(State.PRESSED);
            // The modifier-count check keeps a second repeat chain from starting while one is
            // pending. Example: held for two seconds, the listener fires at the press, again at 1
            // s, then about every 0.05 s until release.
            if (longClick&&getEntityModifierCount()==0) {
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(this, pTouchAreaLocalX, pTouchAreaLocalY);
                }
                registerEntityModifier(new DelayModifier(1f, repeatClickListener));
            }

        } else if (pSceneTouchEvent.isActionCancel()
                || !contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
            changeState(State.NORMAL);
            // clearEntityModifiers removes every modifier on this entity, not only the repeat
            // delay.
            if(longClick)clearEntityModifiers();
            return true;

        } else if (pSceneTouchEvent.isActionUp()) {
            if (state == State.PRESSED) {
                changeState(State.NORMAL);
                if (longClick)
                    clearEntityModifiers();

                // In long-click mode the click already fired on press, so the release adds
                // nothing.
                if (!longClick && mOnClickListener != null) {
                    mOnClickListener
                            .onClick(this, pTouchAreaLocalX, pTouchAreaLocalY);
                }
            }

        } else if (pSceneTouchEvent.isActionOutside()) {
            if (state == State.PRESSED) {
                changeState(State.NORMAL);
                if(longClick)clearEntityModifiers();
            }
        }

        // Every touch that reaches this method is consumed.
        return true;
    }

    private void changeState(final State pState) {
        // Setting the current state again does nothing, so the colour changes only on a real
        // transition.
        if (pState != state) {
            state = pState;

            switch (state == null ? State.NORMAL : state) {
                case NORMAL:
                    setColor(Color.WHITE);
                    break;
                case PRESSED:
                    setColor(0.35f, 0.35f, 0.35f);
                    break;
                case DISABLED:
                    setColor(0.5f, 0.5f, 0.5f);
                    break;
                default:
                    setColor(Color.WHITE);

            }

        }

    }


    public void setEnable(boolean enable) {
        changeState(enable ? State.NORMAL : State.DISABLED);
    }

    public void setOnClickListener(GGOnClickListener listener) {
        this.mOnClickListener = listener;
    }

    // repeats the click while the entity stays pressed in long-click mode
    private IEntityModifier.IEntityModifierListener repeatClickListener = new IEntityModifier.IEntityModifierListener() {

        @Override
        public void onModifierStarted(IModifier<IEntity> pModifier,
                                      IEntity pItem) {

        }

        @Override
        public void onModifierFinished(IModifier<IEntity> pModifier,
                                       IEntity pItem) {
            // Once the state has left PRESSED the chain ends here, because no new delay is
            // registered.
            if (state == State.PRESSED) {
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(ClickEntity.this, 0,
                            0);
                }
                registerEntityModifier(new DelayModifier(0.05f, repeatClickListener));
            }
        }
    };
}
