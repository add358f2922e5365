/*
 * Shows a full-screen dimmed chat panel that slides down from above the screen to open and slides
 * back up to close. Its text field has an OK button that sends the trimmed text through
 * TXSocketManager and then closes the panel. Opening and closing each run a TranslateAnimation
 * whose end listener replaces the animated offset with real layout margins, so the drawn spot and
 * the layout position agree. Soft-keyboard show and hide requests go through a Handler subclass
 * that delays them and calls InputMethodManager by reflection, retrying the show. The temporary
 * close/open pair hides the panel and later restores it only if it had been open.
 */
package com.syderio.test;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syderio.common.PKUtils;
import com.syderio.network.TXSocketManager;
import com.syderio.pokerking.util.PositionUtil;
import com.syderio.util.AndroidUtils;

import java.lang.reflect.Method;

public class ChatTextLayout extends RelativeLayout implements CheckIfNeedTempOpenClose {
	
	View contentView = null;
	/**
	 * Set when checkIfNeedTempClose closes an open panel; checkIfNeedTempOpen reopens only while
	 * it is set, and clears it either way.
	 */
	boolean tmp_close = false;
	EditText inputEdit = null;
	
	/**
	 * When true, the soft keyboard is requested again once the slide-in animation ends; the OK
	 * button resets it to false.
	 */
	private boolean prevSoftImShow = false;
	
	private boolean showed = false;
	
	/**
	 * Run after the slide-out animation ends and the panel is hidden; null means no callback.
	 */
	private Runnable _onclosed = null;
	
	public ChatTextLayout(Context context) {
		super(context);		
		
		this.setBackgroundColor(0xAA000000);
		
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams
				(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		param.leftMargin = 0;
		param.topMargin = 0;
		this.setLayoutParams(param);	
		
		
		// Inflated with a null parent, so the XML root's layout attributes are not applied; the
		// MATCH_PARENT params passed to addView size it instead.
		contentView = (View)LayoutInflater.from(context)
				.inflate(R.layout.chattext, null);
		
		LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 
				LayoutParams.MATCH_PARENT
				);
		this.addView(contentView, param1);
		
		// Clickable so this layout consumes touches on its dimmed area instead of letting them
		// reach views behind it.
		this.setClickable(true);
		
		// 输入框
		inputEdit = (EditText)contentView.findViewById(R.id.chatview_input);
		
		Button bt_ok = (Button)contentView
				.findViewById(R.id.chatview_button_ok);
		if (bt_ok != null) {
			bt_ok.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// str stays null when the field is missing, so nothing is sent;
					// whitespace-only input trims to empty and is not sent either, but the panel
					// closes in every case.
					String str = null;
					if (inputEdit != null) {
				        str = inputEdit.getText().toString().trim();
				        inputEdit.setText("");
				        
				        // 强制收起键盘
				        ChatTextLayout.
				        getSoftKeyboardController(inputEdit).hide();
					}
					
			        if (str != null && str.length() > 0) {
			        	// 发送聊天内容
			        	TXSocketManager.getInstance().speak(str);
			        } 			        
			        
			        // 关闭对话框				 
		            disappearChatTextLayout();
		            
		            // Cleared after closing so the next opening does not request the keyboard.
		            prevSoftImShow = false;
				}
			});
		}
	
	}     
	
	/**
	 * 添加到聊天内容到聊天面板内
	 * @param text
	 */
	public void appendChatText(CharSequence text) {
		
		final TextView textView = (TextView)contentView
				.findViewById(R.id.chatview_text);
		if (textView != null) {
			
			textView.append(text);
			
			textView.append("\n");
		}
		// The cast takes the TextView's direct parent to be the ScrollView; scrolling to the
		// TextView's full height in the posted Runnable brings the newest line into view.
		final ScrollView scrollView = (ScrollView)textView.getParent();
		PKUtils.post(new Runnable() {

			@Override
			public void run() {
				if (scrollView != null) {
					// 滚动到聊天内容的最后
					scrollView.scrollTo(0, textView.getHeight());   
				}
			}
			
		});
	}
	
	public void setVisible(boolean bShow) {
		if (bShow) {
			this.setVisibility(View.VISIBLE);
		}
		else {
			this.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 设置位置 
	 * @param x
	 * @param y
	 */
	public void setPosition(int x, int y) {
		// x and y are the panel's centre, so each margin subtracts half of the getOw() by getOh()
		// size: with 1280 by 720, a centre of (640, 360) gives margins (0, 0).
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
				PositionUtil.getOw(), 
				PositionUtil.getOh());
		
		param.leftMargin = x - PositionUtil.getOw() / 2;
		param.topMargin = y - PositionUtil.getOh() / 2;
		
		this.setLayoutParams(param);
	}
	
	
	/**
	 * 弹出窗口
	 */
	public void appearChatTextLayout() {
		// Does nothing while already visible. The start centre is one full height above the screen
		// centre, so with a height of 720 the top margin is 360 - 720 - 360 = -720, and the
		// 720-pixel downward slide ends at the top edge.
		if (!this.isVisible())
		{
			// 显示聊天面板
			setVisible(true);
			
			// 面板移到屏幕上方
			setPosition(PositionUtil.getOw()/2, PositionUtil.getOh()/2 - PositionUtil.getOh());
			
			// 滑动动画
			TranslateAnimation trans = new TranslateAnimation(
					0, 
					0, 
					0, 
					PositionUtil.getOh()
					);
			
			// 滑动200毫秒
			trans.setDuration(200);
			// Fill-after holds the panel at the slid position until onAnimationEnd sets centred
			// margins; without it the panel could snap back above the screen before those margins
			// apply.
			trans.setFillAfter(true);
			
			trans.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {	
				}
				
				 @Override
			     public void onAnimationRepeat(Animation arg0) {
				 }

				 @Override
			     public void onAnimationEnd(Animation arg0) {
					// 面板 居中
					clearAnimation();
						
					setPosition(
							PositionUtil.getOw()/2, 
							PositionUtil.getOh()/2 
							);
					
					if (prevSoftImShow) {
						 // 弹出键盘
				        getSoftKeyboardController(inputEdit).show();
					}
					
					showed = true;
			     }			
			});
			
			this.startAnimation(trans);
		}
	}
	
	public void setOnClosed(Runnable l) {
		_onclosed = l;
	}
	
	/**
	 * 关闭窗口
	 */
	public void disappearChatTextLayout() {
		// Does nothing when already hidden. Visibility only turns GONE at the end of the
		// slide-out, so a call made during that animation starts the sequence again.
		if (this.isVisible())
		{
			showed = false;
			
			// The handler sends this hide 200 ms after the request.
			getSoftKeyboardController(inputEdit).hide();
			// 面板 居中
			setPosition(PositionUtil.getOw()/2, PositionUtil.getOh()/2);
			
			// 滑动动画
			final TranslateAnimation trans = new TranslateAnimation(
					0, 
					0, 
					0, 
					-PositionUtil.getOh()
					);
			
			// 滑动200毫秒
			trans.setDuration(200);
			// No fill-after: the panel returns to its laid-out spot when the slide ends, and the
			// end listener hides it straight away.
			trans.setFillAfter(false);
			
			trans.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {	
				}
				
				 @Override
			     public void onAnimationRepeat(Animation arg0) {
				 }

				 @Override
			     public void onAnimationEnd(Animation arg0) {
					// 清除动画
				    clearAnimation();
				    
				    setVisible(false);

					// Asks the parent to lay out again now that the panel takes no space as GONE.
					getParent().requestLayout();
					if (_onclosed != null) {
						_onclosed.run();
					}
			     }			
			});
			
			// On API 16 and later the slide starts only after a 200 ms still animation, so closing
			// takes 400 ms; the hold matches the 200 ms delay before the keyboard handler hides
			// the soft keyboard.
			if (android.os.Build.VERSION.SDK_INT >= 16) {
				// 先执行一段静止动画，再开始滑出
				final TranslateAnimation trans1 = new TranslateAnimation(
						0, 
						0, 
						0, 
						0);
				trans1.setDuration(200);
				trans1.setFillAfter(false);

				trans1.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {	
					}



					@Override
					public void onAnimationRepeat(Animation arg0) {
					}
					@Override
					public void onAnimationEnd(Animation arg0) {
						startAnimation(trans);
					}			
				});
				startAnimation(trans1);
			}
			else
				this.startAnimation(trans);
		}
	}
	
	public boolean isVisible() {
		return this.getVisibility() == View.VISIBLE;
	}
	
	 
	
	/**
	 * close, isOpen and the temporary pair implement CheckIfNeedTempOpenClose on top of the
	 * animated appear and disappear.
	 */
	@Override
	public void close() {
		disappearChatTextLayout();
	}

	@Override
	public void checkIfNeedTempClose() {
		if (isVisible()) {
			tmp_close = true;
			disappearChatTextLayout();
		}
	}

	@Override
	public void checkIfNeedTempOpen() {
		// Reopens only if a temporary close happened and the panel is still hidden; the flag is
		// cleared even when nothing reopens, so a second call has no effect.
		if (!isVisible() && tmp_close) {
			appearChatTextLayout();
		}
		tmp_close = false;
	}

	@Override
	public boolean isOpen() {
		return this.getVisibility() == View.VISIBLE;
	}
	
    /**
     * Build.VERSION.SDK holds the API level as a string; on levels 1 and 2 the keyboard handler
     * ignores every message.
     */
    private static boolean beforeCupcake() {
        return "2".equals(Build.VERSION.SDK) || "1".equals(Build.VERSION.SDK);
    }
    
    /**
     * Each call builds a new handler bound to the calling thread's Looper, so the removeMessages
     * calls in show and hide cancel only messages queued on that same instance.
     */
    public static AndroidUtils.SoftKeyboardController getSoftKeyboardController(View view) {
        return new SoftKeyboardHandler(view);
    }
    
    private boolean isSoftkeyShow() {
    	InputMethodManager imm = (InputMethodManager)
                getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    	return imm.isActive(inputEdit);
    }

    
    private static class SoftKeyboardHandler extends Handler implements AndroidUtils.SoftKeyboardController {
        
        final View view;
        
        final boolean beforeCupcake = beforeCupcake();
        
        /**
         * Attempts made by the current show sequence; reset whenever a new show or hide request
         * arrives.
         */
        int count = 0;
        
        @Override
        public void show() {
            sendEmptyMessage(1);
        }

        @Override
        public void hide() {
            sendEmptyMessage(3);
        }
        
         public SoftKeyboardHandler(View view) {
            this.view = view;
        }

        @Override
        public void handleMessage(Message msg) {
            if (beforeCupcake) {
                return;
            }
            // Messages 1 and 3 come from show and hide; each cancels pending attempts and
            // schedules message 2 (a show attempt) or 4 (the hide) after 200 ms.
            switch (msg.what) {
                case 1:
                    count = 0;
                    this.removeMessages(2);
                    this.removeMessages(4);
                    this.sendEmptyMessageDelayed(2, 200);
                    break;
                case 2:
                    // 反复尝试弹出键盘，直到输入法激活或超过重试次数
                    if (view.isShown()) {
                        try {
                            Object imm = view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            Method showSoftInput = imm.getClass().getDeclaredMethod("showSoftInput", 
                                    new Class[] { View.class, Integer.TYPE });
                            showSoftInput.invoke(imm, view, 1);
                            // count is checked after the call, so a sequence makes at most 12
                            // showSoftInput calls (counts 0 to 11); while the view is not shown no
                            // attempt is counted and the retry just repeats every 100 ms.
                            if(count++ > 10) {
                                return;
                            }
                            Method isActive = imm.getClass().getDeclaredMethod("isActive");
                            if((Boolean) isActive.invoke(imm)) {
                                return;
                            }
                        } catch (Exception e) {
                            // Any reflection failure ends the show sequence without rescheduling.
                            e.printStackTrace();
                            return;
                        }
                    }
                    this.sendEmptyMessageDelayed(2, 100);
                    break;
                case 3:
                    count = 0;
                    this.removeMessages(2);
                    this.removeMessages(4);
                    this.sendEmptyMessageDelayed(4, 200);
                    break;
                case 4:
                    try {
                        Object imm = view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        Method hideSoftInputWindow = imm.getClass().getDeclaredMethod("hideSoftInputFromWindow", 
                                new Class[] {IBinder.class, Integer.TYPE});
                        // Uses the view's window token; a failure is only printed and not retried.
                        hideSoftInputWindow.invoke(imm, view.getWindowToken(), 2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    
        }
 
}
