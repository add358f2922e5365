/*
 * Persists per-user client settings and login details as key/value entries in one private Android
 * SharedPreferences file named by SHARED_KEY, implementing the accessors declared by the holdem
 * user-data base class. No value is cached in the object. Every getter reads the file afresh, and
 * every setter opens an editor, writes one key and commits synchronously, so a value set by one
 * call is visible to the next read from anywhere in the process. Getters fall back to fixed
 * defaults when a key was never written.
 */
package com.syderio.pokerking.api;

import com.syderio.casino.client.holdem.AbstractHoldemUserData;
import com.syderio.pokerking.HoldemApplication;

public class HoldemUserData extends AbstractHoldemUserData {
    /**
     * Name of the preferences file; changing it would leave every value stored under the old name
     * unread.
     */
    public static final String SHARED_KEY = "pokerKing";

    @Override
    public int getPlayCount() {
        // Mode 0 is Context.MODE_PRIVATE; a count that was never stored reads as 0.
        return HoldemApplication.app.getSharedPreferences(SHARED_KEY, 0).getInt("play_count",0);
    }

    @Override
    public void addPlayCount() {
        // Reads the current count and writes it back plus one, so a stored 4 becomes 5 and a fresh
        // install goes from 0 to 1.
        HoldemApplication.app.getSharedPreferences(SHARED_KEY, 0).edit().putInt("play_count", getPlayCount()+1).commit();
    }

    @Override
    public void setBlockAllChat(boolean block) {
        HoldemApplication.app.getSharedPreferences(SHARED_KEY, 0).edit().putBoolean("block_all_chat", block).commit();
    }

    @Override
    public void setBlockSpecator(boolean blockSpecator) {
        // The key spelling "blockSpecator" must stay as it is, or values already saved under it
        // would no longer be found.
        HoldemApplication.app.getSharedPreferences(SHARED_KEY, 0).edit().putBoolean("blockSpecator", blockSpecator).commit();
    }

    @Override
	public boolean getBlockAllChat() {
        return HoldemApplication.app.getSharedPreferences(SHARED_KEY, 0).getBoolean("block_all_chat", false);
    }

    @Override
	public boolean getBlockSpecator() {
        return HoldemApplication.app.getSharedPreferences(SHARED_KEY, 0).getBoolean("blockSpecator", false);
    }

    @Override
    public void setPlayingSound(boolean flag) {
        HoldemApplication.app.getSharedPreferences(SHARED_KEY, 0).edit().putBoolean("playingSound", flag).commit();
    }

	@Override
	public void setServerId(String serverId) {
		HoldemApplication.app.getSharedPreferences(SHARED_KEY, 0).edit().putString("serverId", serverId).commit();
	}

	public void setHideFull(boolean hidefull) {
		HoldemApplication.app.getSharedPreferences(SHARED_KEY, 0).edit().putBoolean("hidefull", hidefull).commit();
    }
	
	public boolean isHideFull() {
		return  HoldemApplication.app.getSharedPreferences(SHARED_KEY, 0).getBoolean("hidefull", false);
    }
	
	@Override
	public String getServerId() {
		// Returns null when no server has been saved.
		return HoldemApplication.app.getSharedPreferences(SHARED_KEY, 0).getString("serverId", null);
	}

	public void setTableId(String tableId) {
		HoldemApplication.app.getSharedPreferences(SHARED_KEY, 0).edit().putString("tableId",  tableId).commit();
	}

	public String getTableId() {
		return HoldemApplication.app.getSharedPreferences(SHARED_KEY, 0).getString("tableId",  null);
	}

	public void clearTableId() {
		 // Deletes the key, so getTableId returns null again afterwards;
		 // removeCookieKey("tableId") has the same effect.
		 HoldemApplication.app.getSharedPreferences(SHARED_KEY, 0).edit().remove("tableId").commit();
	}

	@Override
	public boolean getPlayingSound() {
        // Sound, verbit and the snap button default to true, unlike the other flags here, which
        // default to false.
        return HoldemApplication.app.getSharedPreferences(SHARED_KEY, 0).getBoolean("playingSound", true);
    }


    @Override
	public void setVerbit(boolean flag) {
        HoldemApplication.app.getSharedPreferences(SHARED_KEY, 0).edit().putBoolean("verbit", flag).commit();
    }

    @Override
	public boolean getVerbit() {
        return HoldemApplication.app.getSharedPreferences(SHARED_KEY, 0).getBoolean("verbit", true);
    }

    @Override
	public void  setShowSnapButton(boolean flag) {
        HoldemApplication.app.getSharedPreferences(SHARED_KEY, 0).edit().putBoolean("show_snap_button", flag).commit();
    }

    @Override
	public boolean getShowSnapButton() {
        return HoldemApplication.app.getSharedPreferences(SHARED_KEY, 0).getBoolean("show_snap_button", true);
    }
    public void setSelectTableType(int typeId) {
    	HoldemApplication.app.getSharedPreferences(SHARED_KEY, 0).edit().putInt("select_table_type", typeId).commit();
    }
    public int getSelectTableType() {
		// Returns 0 until a table type has been chosen; the tour type below behaves the same way.
		return HoldemApplication.app.getSharedPreferences(SHARED_KEY, 0).getInt("select_table_type", 0);
    }
    
    public void setSelectTourType(int typeId) {
    	HoldemApplication.app.getSharedPreferences(SHARED_KEY, 0).edit().putInt("select_tour_type", typeId).commit();
    }
    public int getSelectTourType() {
		return HoldemApplication.app.getSharedPreferences(SHARED_KEY, 0).getInt("select_tour_type", 0);
    }
    @Override
    public void setAccessExpires(Long access_expires){
        // putLong takes a primitive, so the boxed argument is unboxed before it is stored.
        HoldemApplication.app.getSharedPreferences(SHARED_KEY , 0).edit().putLong("access_expires", access_expires).commit();
    }
    @Override
    public Long getAccessExpires(){
        // The primitive result is boxed back into a Long, and 0 means no expiry was stored.
        return HoldemApplication.app.getSharedPreferences(SHARED_KEY , 0).getLong("access_expires", 0);
    }

	@Override
	public void setEmail(String email) {
		HoldemApplication.app.getSharedPreferences(SHARED_KEY , 0).edit().putString("email", email).commit();
	}
	
	@Override
	public String getEmail() {
		return  HoldemApplication.app.getSharedPreferences(SHARED_KEY , 0).getString("email", null);
	}

	@Override
	public void setPasswd(String passwd) {
		HoldemApplication.app.getSharedPreferences(SHARED_KEY , 0).edit().putString("passwd", passwd).commit();
	}
	
	@Override
	public String getPasswd() {
		return HoldemApplication.app.getSharedPreferences(SHARED_KEY , 0).getString("passwd", null);
	}
	
	@Override
	public void setAccessToken(String accessToken) {
		HoldemApplication.app.getSharedPreferences(SHARED_KEY , 0).edit().putString("access_token", accessToken).commit();
	}
	@Override
	public void removeCookieKey(String key){
		// Removes any key in this preferences file, not only cookie-related ones; an absent key
		// leaves the file unchanged.
		HoldemApplication.app.getSharedPreferences(SHARED_KEY , 0).edit().remove(key).commit();
	}

	
	@Override
	public String getAccessToken() {
		return HoldemApplication.app.getSharedPreferences(SHARED_KEY , 0).getString("access_token", null);
	}
	
	@Override
	public void setGuestLogin(boolean guest) {
		 HoldemApplication.app.getSharedPreferences(SHARED_KEY , 0).edit().putBoolean("guest_login", guest).commit();
	}
	
	@Override
	public boolean isGuestLogin() {
		// Defaults to false, so an account that never set the flag counts as a non-guest login.
		return HoldemApplication.app.getSharedPreferences(SHARED_KEY , 0).getBoolean("guest_login", false);
	}
}
