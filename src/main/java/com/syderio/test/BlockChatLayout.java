/*
 * A drop-down panel for a card table that shows, per seat, a player thumbnail, a name and a lock
 * toggle that adds or removes that player's uid in DataCenter.blockList, plus two switches that
 * flip DataCenter.blockSpecator and DataCenter.blockAllChat. The constructor inflates a 5-seat or
 * 9-seat layout depending on PositionUtil.getTableMaxPlayer(), and stores each seat's uid in its
 * name view's tag and its lock state in its lock view's tag. addUser, removeUser and removeAllUser
 * fill and clear seats under the contentView monitor, which the lock click handlers also hold. The
 * appear and disappear methods slide the panel down from above the screen or back up over 200 ms.
 * The temporary close and open hooks hide the panel and later restore it through tmp_close.
 */
package com.syderio.test;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syderio.gengine.NetworkThumbView;
import com.syderio.pokerking.util.DataCenter;
import com.syderio.pokerking.util.PositionUtil;

/**
 * Implements CheckIfNeedTempOpenClose so outside code can close the panel, or hide it for a while
 * and bring it back only if it had been open.
 */
public class BlockChatLayout extends RelativeLayout implements CheckIfNeedTempOpenClose {

	// per seat: thumbnail, name and a lock toggle to block that user's chat

	View			contentView	= null;
	/**
	 * Sized 5 or 9 by the constructor. The array index is the seat id passed to addUser and
	 * removeUser.
	 */
	NetworkThumbView[]	thumb		= null;
	/**
	 * Each lock view's tag holds a Boolean, where true means the seat's uid was added to
	 * DataCenter.blockList by a click or found there by addUser.
	 */
	ImageView[]		lock		= null;
	/**
	 * Each name view's tag holds the seat's Integer uid. The value 0 marks an empty seat, and the
	 * lock handlers ignore clicks on such a seat.
	 */
	TextView[]		name		= null;
	/**
	 * Its tag holds a Boolean that mirrors DataCenter.blockSpecator.
	 */
	ImageView		btn1		= null;
	/**
	 * Its tag holds a Boolean that mirrors DataCenter.blockAllChat.
	 */
	ImageView		btn2		= null;
	/**
	 * Stays null when the inflated layout has no close button, because the lookup result is
	 * assigned before the failing listener call.
	 */
	Button			btn_close	= null;
	
	// temp for switch
	boolean			tmp_close	= false;

	public BlockChatLayout ( Context context )
	{
		// The dialog background and the size come from PositionUtil. The left margin centres the
		// panel: with a screen width of 800 and a panel width of 400, the margin is 400 - 200 =
		// 200.
		super (context);
		setBackgroundResource ( R.drawable.dlg_bg );
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams ( PositionUtil.getBlockViewWidth (), PositionUtil
				.getBlockViewHeight () );
		layoutParams.leftMargin = PositionUtil.getScreenWidth () / 2 - PositionUtil.getBlockViewWidth () / 2;
		layoutParams.topMargin = 0;
		setLayoutParams ( layoutParams );
		// A clickable view consumes the touches it receives, so taps on empty parts of the panel
		// do not fall through to views behind it.
		setClickable ( true );

		// Exactly 5 seats picks the small layout. Any other seat count takes the 9-seat branch.
		if ( PositionUtil.getTableMaxPlayer () == 5 )
		{
			thumb = new NetworkThumbView[5];
			lock = new ImageView[5];
			name = new TextView[5];
			
			// Inflated with a null root, so the content is sized only by the params given to
			// addView.
			contentView = LayoutInflater.from ( context ).inflate ( R.layout.blockchat, null );
			LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams ( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT );
			addView ( contentView, contentParams );
			// Resource ids are numbered from 1 while array slots start at 0, so thumb1 goes to
			// seat 0.
			thumb[0] = (NetworkThumbView) contentView.findViewById ( R.id.block_image_thumb1 );
			thumb[1] = (NetworkThumbView) contentView.findViewById ( R.id.block_image_thumb2 );
			thumb[2] = (NetworkThumbView) contentView.findViewById ( R.id.block_image_thumb3 );
			thumb[3] = (NetworkThumbView) contentView.findViewById ( R.id.block_image_thumb4 );
			thumb[4] = (NetworkThumbView) contentView.findViewById ( R.id.block_image_thumb5 );

			name[0] = (TextView) contentView.findViewById ( R.id.block_text_name1 );
			name[1] = (TextView) contentView.findViewById ( R.id.block_text_name2 );
			name[2] = (TextView) contentView.findViewById ( R.id.block_text_name3 );
			name[3] = (TextView) contentView.findViewById ( R.id.block_text_name4 );
			name[4] = (TextView) contentView.findViewById ( R.id.block_text_name5 );
			
			lock[0] = (ImageView) contentView.findViewById ( R.id.block_image_lock1 );
			// A click on seat 0's lock reads the uid from name[0]'s tag. For a non-zero uid it
			// flips between blocked and unblocked. When blocking, it adds the uid only if absent,
			// so the list gets no duplicates. When unblocking, it removes the uid if present.
			// Casting to Integer hands remove the uid as an object, so on a java.util.List it
			// removes the value rather than the element at position uid.
			lock[0].setOnClickListener ( new OnClickListener () {
				public void onClick ( View v )
				{
					// Uses the same monitor as addUser and removeUser, so a click cannot read a
					// uid while that seat is half refilled.
					synchronized ( contentView )
					{
						int uid = (Integer)name[0].getTag ();
						if ( uid != 0 )
						{
							boolean toggle = (Boolean)lock[0].getTag ();
							if ( toggle == false )
							{
								lock[0].setImageResource ( R.drawable.lock );
								if ( DataCenter.blockList.contains ( uid ) == false )
									DataCenter.blockList.add ( uid );
							}
							else
							{
								lock[0].setImageResource ( R.drawable.unlock );
								if ( DataCenter.blockList.contains ( uid ) )
									DataCenter.blockList.remove ( (Integer)uid );
							}
							// Storing the flipped state means the next click takes the other
							// branch. For example, false leads to lock, add and tag true, and the
							// next click leads to unlock, remove and tag false.
							lock[0].setTag ( !toggle );
						}
					}
				}
				} );
			// Same toggle as seat 0, for seat 1.
			lock[1] = (ImageView) contentView.findViewById ( R.id.block_image_lock2 );
			lock[1].setOnClickListener ( new OnClickListener () {
			public void onClick ( View v )
			{
				synchronized ( contentView )
				{
					int uid = (Integer)name[1].getTag ();
					if ( uid != 0 )
					{
						boolean toggle = (Boolean)lock[1].getTag ();
						if ( toggle == false )
						{
							lock[1].setImageResource ( R.drawable.lock );
							if ( DataCenter.blockList.contains ( uid ) == false )
								DataCenter.blockList.add ( uid );
						}
						else
						{
							lock[1].setImageResource ( R.drawable.unlock );
							if ( DataCenter.blockList.contains ( uid ) )
								DataCenter.blockList.remove ( (Integer)uid );
						}
						lock[1].setTag ( !toggle );
					}
				}
			}
			} );
			// Same toggle as seat 0, for seat 2.
			lock[2] = (ImageView) contentView.findViewById ( R.id.block_image_lock3 );
			lock[2].setOnClickListener ( new OnClickListener () {
			public void onClick ( View v )
			{
				synchronized ( contentView )
				{
					int uid = (Integer)name[2].getTag ();
					if ( uid != 0 )
					{
						boolean toggle = (Boolean)lock[2].getTag ();
						if ( toggle == false )
						{
							lock[2].setImageResource ( R.drawable.lock );
							if ( DataCenter.blockList.contains ( uid ) == false )
								DataCenter.blockList.add ( uid );
						}
						else
						{
							lock[2].setImageResource ( R.drawable.unlock );
							if ( DataCenter.blockList.contains ( uid ) )
								DataCenter.blockList.remove ( (Integer)uid );
						}
						lock[2].setTag ( !toggle );
					}
				}
			}
			} );
			// Same toggle as seat 0, for seat 3.
			lock[3] = (ImageView) contentView.findViewById ( R.id.block_image_lock4 );
			lock[3].setOnClickListener ( new OnClickListener () {
			public void onClick ( View v )
			{
				synchronized ( contentView )
				{
					int uid = (Integer)name[3].getTag ();
					if ( uid != 0 )
					{
						boolean toggle = (Boolean)lock[3].getTag ();
						if ( toggle == false )
						{
							lock[3].setImageResource ( R.drawable.lock );
							if ( DataCenter.blockList.contains ( uid ) == false )
								DataCenter.blockList.add ( uid );
						}
						else
						{
							lock[3].setImageResource ( R.drawable.unlock );
							if ( DataCenter.blockList.contains ( uid ) )
								DataCenter.blockList.remove ( (Integer)uid );
						}
						lock[3].setTag ( !toggle );
					}
				}
			}
			} );
			// Same toggle as seat 0, for seat 4.
			lock[4] = (ImageView) contentView.findViewById ( R.id.block_image_lock5 );
			lock[4].setOnClickListener ( new OnClickListener () {
			public void onClick ( View v )
			{
				synchronized ( contentView )
				{
					int uid = (Integer)name[4].getTag ();
					if ( uid != 0 )
					{
						boolean toggle = (Boolean)lock[4].getTag ();
						if ( toggle == false )
						{
							lock[4].setImageResource ( R.drawable.lock );
							if ( DataCenter.blockList.contains ( uid ) == false )
								DataCenter.blockList.add ( uid );
						}
						else
						{
							lock[4].setImageResource ( R.drawable.unlock );
							if ( DataCenter.blockList.contains ( uid ) )
								DataCenter.blockList.remove ( (Integer)uid );
						}
						lock[4].setTag ( !toggle );
					}
				}
			}
			} );
			
			// Seeding the tags is needed because the handlers unbox them with casts, and a null
			// tag would throw NullPointerException on the first click. A uid of 0 makes each lock
			// inert until addUser fills the seat.
			for ( int i = 0; i < 5; ++i )
			{
				name[i].setTag ( (int)0 );	// uid
				lock[i].setTag ( false );	// lock state
			}
		}
		else
		{
			// The 9-seat branch mirrors the 5-seat one with the blockchat9 layout and ids numbered
			// 1 to 9.
			thumb = new NetworkThumbView[9];
			lock = new ImageView[9];
			name = new TextView[9];
			
			contentView = LayoutInflater.from ( context ).inflate ( R.layout.blockchat9, null );
			LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams ( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT );
			addView ( contentView, contentParams );
			thumb[0] = (NetworkThumbView) contentView.findViewById ( R.id.block_image_thumb1 );
			thumb[1] = (NetworkThumbView) contentView.findViewById ( R.id.block_image_thumb2 );
			thumb[2] = (NetworkThumbView) contentView.findViewById ( R.id.block_image_thumb3 );
			thumb[3] = (NetworkThumbView) contentView.findViewById ( R.id.block_image_thumb4 );
			thumb[4] = (NetworkThumbView) contentView.findViewById ( R.id.block_image_thumb5 );
			thumb[5] = (NetworkThumbView) contentView.findViewById ( R.id.block_image_thumb6 );
			thumb[6] = (NetworkThumbView) contentView.findViewById ( R.id.block_image_thumb7 );
			thumb[7] = (NetworkThumbView) contentView.findViewById ( R.id.block_image_thumb8 );
			thumb[8] = (NetworkThumbView) contentView.findViewById ( R.id.block_image_thumb9 );

			name[0] = (TextView) contentView.findViewById ( R.id.block_text_name1 );
			name[1] = (TextView) contentView.findViewById ( R.id.block_text_name2 );
			name[2] = (TextView) contentView.findViewById ( R.id.block_text_name3 );
			name[3] = (TextView) contentView.findViewById ( R.id.block_text_name4 );
			name[4] = (TextView) contentView.findViewById ( R.id.block_text_name5 );
			name[5] = (TextView) contentView.findViewById ( R.id.block_text_name6 );
			name[6] = (TextView) contentView.findViewById ( R.id.block_text_name7 );
			name[7] = (TextView) contentView.findViewById ( R.id.block_text_name8 );
			name[8] = (TextView) contentView.findViewById ( R.id.block_text_name9 );
			
			lock[0] = (ImageView) contentView.findViewById ( R.id.block_image_lock1 );
			// Seat 0 toggle, with the same lock, list and tag logic as the 5-seat branch.
			lock[0].setOnClickListener ( new OnClickListener () {
				public void onClick ( View v )
				{
					synchronized ( contentView )
					{
						int uid = (Integer)name[0].getTag ();
						if ( uid != 0 )
						{
							boolean toggle = (Boolean)lock[0].getTag ();
							if ( toggle == false )
							{
								lock[0].setImageResource ( R.drawable.lock );
								if ( DataCenter.blockList.contains ( uid ) == false )
									DataCenter.blockList.add ( uid );
							}
							else
							{
								lock[0].setImageResource ( R.drawable.unlock );
								if ( DataCenter.blockList.contains ( uid ) )
									DataCenter.blockList.remove ( (Integer)uid );
							}
							lock[0].setTag ( !toggle );
						}
					}
				}
				} );
			lock[1] = (ImageView) contentView.findViewById ( R.id.block_image_lock2 );
			// Seat 1 toggle.
			lock[1].setOnClickListener ( new OnClickListener () {
				public void onClick ( View v )
				{
					synchronized ( contentView )
					{
						int uid = (Integer)name[1].getTag ();
						if ( uid != 0 )
						{
							boolean toggle = (Boolean)lock[1].getTag ();
							if ( toggle == false )
							{
								lock[1].setImageResource ( R.drawable.lock );
								if ( DataCenter.blockList.contains ( uid ) == false )
									DataCenter.blockList.add ( uid );
							}
							else
							{
								lock[1].setImageResource ( R.drawable.unlock );
								if ( DataCenter.blockList.contains ( uid ) )
									DataCenter.blockList.remove ( (Integer)uid );
							}
							lock[1].setTag ( !toggle );
						}
					}
				}
			} );
			lock[2] = (ImageView) contentView.findViewById ( R.id.block_image_lock3 );
			// Seat 2 toggle.
			lock[2].setOnClickListener ( new OnClickListener () {
				public void onClick ( View v )
				{
					synchronized ( contentView )
					{
						int uid = (Integer)name[2].getTag ();
						if ( uid != 0 )
						{
							boolean toggle = (Boolean)lock[2].getTag ();
							if ( toggle == false )
							{
								lock[2].setImageResource ( R.drawable.lock );
								if ( DataCenter.blockList.contains ( uid ) == false )
									DataCenter.blockList.add ( uid );
							}
							else
							{
								lock[2].setImageResource ( R.drawable.unlock );
								if ( DataCenter.blockList.contains ( uid ) )
									DataCenter.blockList.remove ( (Integer)uid );
							}
							lock[2].setTag ( !toggle );
						}
					}
				}
			} );
			lock[3] = (ImageView) contentView.findViewById ( R.id.block_image_lock4 );
			// Seat 3 toggle.
			lock[3].setOnClickListener ( new OnClickListener () {
				public void onClick ( View v )
				{
					synchronized ( contentView )
					{
						int uid = (Integer)name[3].getTag ();
						if ( uid != 0 )
						{
							boolean toggle = (Boolean)lock[3].getTag ();
							if ( toggle == false )
							{
								lock[3].setImageResource ( R.drawable.lock );
								if ( DataCenter.blockList.contains ( uid ) == false )
									DataCenter.blockList.add ( uid );
							}
							else
							{
								lock[3].setImageResource ( R.drawable.unlock );
								if ( DataCenter.blockList.contains ( uid ) )
									DataCenter.blockList.remove ( (Integer)uid );
							}
							lock[3].setTag ( !toggle );
						}
					}
				}
			} );
			lock[4] = (ImageView) contentView.findViewById ( R.id.block_image_lock5 );
			// Seat 4 toggle.
			lock[4].setOnClickListener ( new OnClickListener () {
				public void onClick ( View v )
				{
					synchronized ( contentView )
					{
						int uid = (Integer)name[4].getTag ();
						if ( uid != 0 )
						{
							boolean toggle = (Boolean)lock[4].getTag ();
							if ( toggle == false )
							{
								lock[4].setImageResource ( R.drawable.lock );
								if ( DataCenter.blockList.contains ( uid ) == false )
									DataCenter.blockList.add ( uid );
							}
							else
							{
								lock[4].setImageResource ( R.drawable.unlock );
								if ( DataCenter.blockList.contains ( uid ) )
									DataCenter.blockList.remove ( (Integer)uid );
							}
							lock[4].setTag ( !toggle );
						}
					}
				}
			} );
			lock[5] = (ImageView) contentView.findViewById ( R.id.block_image_lock6 );
			// Seat 5 toggle.
			lock[5].setOnClickListener ( new OnClickListener () {
				public void onClick ( View v )
				{
					synchronized ( contentView )
					{
						int uid = (Integer)name[5].getTag ();
						if ( uid != 0 )
						{
							boolean toggle = (Boolean)lock[5].getTag ();
							if ( toggle == false )
							{
								lock[5].setImageResource ( R.drawable.lock );
								if ( DataCenter.blockList.contains ( uid ) == false )
									DataCenter.blockList.add ( uid );
							}
							else
							{
								lock[5].setImageResource ( R.drawable.unlock );
								if ( DataCenter.blockList.contains ( uid ) )
									DataCenter.blockList.remove ( (Integer)uid );
							}
							lock[5].setTag ( !toggle );
						}
					}
				}
			} );
			lock[6] = (ImageView) contentView.findViewById ( R.id.block_image_lock7 );
			// Seat 6 toggle.
			lock[6].setOnClickListener ( new OnClickListener () {
				public void onClick ( View v )
				{
					synchronized ( contentView )
					{
						int uid = (Integer)name[6].getTag ();
						if ( uid != 0 )
						{
							boolean toggle = (Boolean)lock[6].getTag ();
							if ( toggle == false )
							{
								lock[6].setImageResource ( R.drawable.lock );
								if ( DataCenter.blockList.contains ( uid ) == false )
									DataCenter.blockList.add ( uid );
							}
							else
							{
								lock[6].setImageResource ( R.drawable.unlock );
								if ( DataCenter.blockList.contains ( uid ) )
									DataCenter.blockList.remove ( (Integer)uid );
							}
							lock[6].setTag ( !toggle );
						}
					}
				}
			} );
			lock[7] = (ImageView) contentView.findViewById ( R.id.block_image_lock8 );
			// Seat 7 toggle.
			lock[7].setOnClickListener ( new OnClickListener () {
				public void onClick ( View v )
				{
					synchronized ( contentView )
					{
						int uid = (Integer)name[7].getTag ();
						if ( uid != 0 )
						{
							boolean toggle = (Boolean)lock[7].getTag ();
							if ( toggle == false )
							{
								lock[7].setImageResource ( R.drawable.lock );
								if ( DataCenter.blockList.contains ( uid ) == false )
									DataCenter.blockList.add ( uid );
							}
							else
							{
								lock[7].setImageResource ( R.drawable.unlock );
								if ( DataCenter.blockList.contains ( uid ) )
									DataCenter.blockList.remove ( (Integer)uid );
							}
							lock[7].setTag ( !toggle );
						}
					}
				}
			} );
			lock[8] = (ImageView) contentView.findViewById ( R.id.block_image_lock9 );
			// Seat 8 toggle.
			lock[8].setOnClickListener ( new OnClickListener () {
				public void onClick ( View v )
				{
					synchronized ( contentView )
					{
						int uid = (Integer)name[8].getTag ();
						if ( uid != 0 )
						{
							boolean toggle = (Boolean)lock[8].getTag ();
							if ( toggle == false )
							{
								lock[8].setImageResource ( R.drawable.lock );
								if ( DataCenter.blockList.contains ( uid ) == false )
									DataCenter.blockList.add ( uid );
							}
							else
							{
								lock[8].setImageResource ( R.drawable.unlock );
								if ( DataCenter.blockList.contains ( uid ) )
									DataCenter.blockList.remove ( (Integer)uid );
							}
							lock[8].setTag ( !toggle );
						}
					}
				}
			} );
			
			// Seeds all nine seats as empty and unlocked, for the same unboxing reason as in the
			// 5-seat branch.
			for ( int i = 0; i < 9; ++i )
			{
				name[i].setTag ( (int)0 );	// uid
				lock[i].setTag ( false );	// lock state
			}
		}

		// Both layouts share the switch and close ids, so this code runs after either branch. The
		// tag is seeded from the current DataCenter flag. Only the on state sets an image, so the
		// off state keeps whatever image the layout declares.
		btn1 = (ImageView) contentView.findViewById ( R.id.block_image_btn1 );
		if ( DataCenter.blockSpecator )
		{
			btn1.setTag ( true );
			btn1.setImageResource ( R.drawable.btn_toggle_on );
		}
		else
		{
			btn1.setTag ( false );	// off
		}
		// Each click flips the stored state, shows the matching image, and writes the new state to
		// DataCenter.blockSpecator. For example, tag false leads to the on image, blockSpecator
		// true and tag true.
		btn1.setOnClickListener ( new OnClickListener () {
			public void onClick ( View v )
			{
				boolean toggle = (Boolean)btn1.getTag ();
				if ( toggle == false )
					btn1.setImageResource ( R.drawable.btn_toggle_on );
				else
					btn1.setImageResource ( R.drawable.btn_toggle_off );
				DataCenter.blockSpecator = !toggle;
				btn1.setTag ( !toggle );
			}
		} );

		// Same seeding as btn1, driven by DataCenter.blockAllChat.
		btn2 = (ImageView) contentView.findViewById ( R.id.block_image_btn2 );
		if ( DataCenter.blockAllChat )
		{
			btn2.setTag ( true );
			btn2.setImageResource ( R.drawable.btn_toggle_on );
		}
		else
		{
			btn2.setTag ( false );	// off
		}
		// Same flip as btn1, writing DataCenter.blockAllChat.
		btn2.setOnClickListener ( new OnClickListener () {
			public void onClick ( View v )
			{
				boolean toggle = (Boolean)btn2.getTag ();
				if ( toggle == false )
					btn2.setImageResource ( R.drawable.btn_toggle_on );
				else
					btn2.setImageResource ( R.drawable.btn_toggle_off );
				DataCenter.blockAllChat = !toggle;
				btn2.setTag ( !toggle );
			}
		} );

		try
		{
			// If findViewById finds nothing, setOnClickListener throws NullPointerException and
			// the catch swallows it. The panel then closes only through close or
			// disappearBlockChatTextLayout.
			btn_close = (Button) contentView.findViewById ( R.id.block_button_close );
			btn_close.setOnClickListener ( new OnClickListener () {
				public void onClick ( View v )
				{
					disappearBlockChatTextLayout ();
				}
			} );
		}
		catch ( Exception ex )
		{
			// the layout may not have this button
		}
	}

	public void addUser ( int seatid, String user, int uid )
	{
		// Seat ids outside 0 up to but not including the seat count are ignored. The thumbnail
		// address is DataCenter.profileImageServer with the decimal uid appended; a prefix ending
		// in "/" and uid 42 give that prefix followed by "42".
		synchronized ( contentView )
		{
			if ( seatid >= 0 && seatid < PositionUtil.getTableMaxPlayer () )
			{
				thumb[seatid].setImage ( DataCenter.profileImageServer + uid );
				// Storing the uid here is what enables the seat's lock handler. Passing uid 0
				// leaves the lock inert.
				name[seatid].setTag ( uid );
				name[seatid].setText ( user );
				// The lock tag and image follow DataCenter.blockList for this uid; the list itself
				// is left as it is.
				boolean blocked = DataCenter.blockList.contains ( uid );
				lock[seatid].setImageResource ( blocked ? R.drawable.lock : R.drawable.unlock );
				lock[seatid].setTag ( blocked );
			}
		}
	}

	public void removeAllUser ()
	{
		synchronized ( contentView )
		{
			// Each seat loses its image, name and uid, which disables its lock. The lock tag, lock
			// image and DataCenter.blockList are left unchanged until the next addUser for that
			// seat resets the lock from the list.
			for ( int i = 0; i < PositionUtil.getTableMaxPlayer (); ++i )
			{
				thumb[i].setImage ( null );
				name[i].setTag ( (int)0 );
				name[i].setText ( "" );
			}
		}
	}

	public void removeUser ( int seatid )
	{
		synchronized ( contentView )
		{
			// Out-of-range seat ids are ignored. As in removeAllUser, the lock state and the block
			// list are kept.
			if ( seatid >= 0 && seatid < PositionUtil.getTableMaxPlayer () )
			{
				thumb[seatid].setImage ( null );
				name[seatid].setTag ( (int)0 );
				name[seatid].setText ( "" );
			}
		}
	}

	/**
	 * centerX is the horizontal centre of the panel and top is its top edge in parent
	 * coordinates.
	 */
	public void setPosition ( int centerX, int top )
	{
		// Builds fresh params at the fixed panel size each call. With centerX 400 and a width of
		// 300, the left margin is 400 - 150 = 250.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams ( PositionUtil.getBlockViewWidth (), PositionUtil
				.getBlockViewHeight () );
		layoutParams.leftMargin = (centerX - PositionUtil.getBlockViewWidth () / 2);
		layoutParams.topMargin = top;
		setLayoutParams ( layoutParams );
	}

	public void setVisible ( boolean visible )
	{
		// INVISIBLE keeps the panel's layout space, unlike GONE. isVisible reports only the
		// VISIBLE state.
		if ( visible )
			setVisibility ( View.VISIBLE );
		else
			setVisibility ( View.INVISIBLE );
	}

	public void appearBlockChatTextLayout ()
	{
		// Only a hidden panel starts the slide-in, so repeated calls while open or sliding in do
		// nothing.
		if ( !isVisible () )
		{
			setVisible ( true );
			// Parks the panel one full height above the top edge, so the translation by that same
			// height ends it at top 0. With a height of 300, it moves from -300 to 0 over 200 ms.
			setPosition ( PositionUtil.getScreenWidth () / 2, -PositionUtil.getBlockViewHeight () );
			int deltaY = PositionUtil.getBlockViewHeight ();
			TranslateAnimation translateAnimation = new TranslateAnimation ( 0.0F, 0.0F, 0.0F, deltaY );
			translateAnimation.setDuration ( 200L );
			// fillAfter holds the end offset until the listener moves the real layout there.
			translateAnimation.setFillAfter ( true );

			translateAnimation.setAnimationListener ( new Animation.AnimationListener () {
				public void onAnimationEnd ( Animation animation )
				{
					// Clearing the animation drops the held offset. Re-positioning at top 0
					// straight after keeps the panel where the slide ended instead of jumping back
					// above the screen.
					BlockChatLayout.this.clearAnimation ();
					setPosition ( PositionUtil.getScreenWidth () / 2, 0 );
				}

				public void onAnimationRepeat ( Animation animation )
				{
				}

				public void onAnimationStart ( Animation animation )
				{
				}
			} );
			startAnimation ( translateAnimation );
		}
	}

	public void disappearBlockChatTextLayout ()
	{
		// Only a visible panel starts the slide-out. The panel stays VISIBLE during the 200 ms, so
		// a second call restarts the slide and an appear call is ignored.
		if ( isVisible () )
		{
			// Pins the real layout at top 0, so the upward translation by the panel height ends
			// exactly above the screen.
			setPosition ( PositionUtil.getScreenWidth () / 2, 0 );
			int deltaY = -PositionUtil.getBlockViewHeight ();
			TranslateAnimation translateAnimation = new TranslateAnimation ( 0.0F, 0.0F, 0.0F, deltaY );
			translateAnimation.setDuration ( 200L );
			// fillAfter is off because the panel is hidden on end and needs no held offset.
			translateAnimation.setFillAfter ( false );

			translateAnimation.setAnimationListener ( new Animation.AnimationListener () {
				public void onAnimationEnd ( Animation animation )
				{
					BlockChatLayout.this.clearAnimation ();
					// Hiding happens only after the slide finishes. isVisible and isOpen report
					// true until then.
					setVisible ( false );
				}

				public void onAnimationRepeat ( Animation animation )
				{
				}

				public void onAnimationStart ( Animation animation )
				{
				}
			} );
			startAnimation ( translateAnimation );
		}
	}
	
	public boolean isVisible ()
	{
		// True only for View.VISIBLE. INVISIBLE and GONE both count as hidden.
		return ( getVisibility () == View.VISIBLE );
	}

	// for CheckIfNeedTempOpenClose interface
	public void close ()
	{
		// An unconditional hide that leaves tmp_close untouched, unlike checkIfNeedTempClose.
		disappearBlockChatTextLayout ();
	}
	
	public void checkIfNeedTempClose ()
	{
		// Remembers that the panel was open before hiding it, so checkIfNeedTempOpen can restore
		// it. An already hidden panel leaves the flag as it was.
		if ( isVisible () )
		{
			tmp_close = true;
			disappearBlockChatTextLayout ();
		}
	}
	
	public void checkIfNeedTempOpen ()
	{
		// Reopens only a panel that this pair of hooks hid and that is now hidden. If something
		// reopened it in between, nothing happens.
		if ( isVisible () == false && tmp_close )
		{
			appearBlockChatTextLayout ();
		}
		// Cleared in every case, so a second checkIfNeedTempOpen does not reopen a panel the user
		// closed after the first one.
		tmp_close = false;
	}
	
	public boolean isOpen ()
	{
		// Same test as isVisible, so it stays true during the closing slide.
		return isVisible ();
	}
}
