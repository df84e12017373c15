/*
 * Holds string values about a player, an item and a piglin, and substitutes them into message
 * text. Callers fill the fields through the setters and then call replacePlaceholder. Each
 * has-method reports whether its field is non-empty, and only non-empty fields are substituted.
 * Every field starts as the empty string, so a fresh instance returns text unchanged. isNumeric is
 * a static check that reads none of the fields.
 */
package src.com.ssomar.CustomPiglinsTrades.Util;

public class StringPlaceholder {

	/**
	 * For every field below, the empty string means unset.
	 */
	private String player;
	private String player_UUID;
	private String player_X;
	private String player_Y;
	private String player_Z;
	private String player_WORLD;
	private String item_NAME;
	private String item_MATERIAL;
	private String piglin;
	private String piglin_UUID;
	private String piglin_X;
	private String piglin_Y;
	private String piglin_Z;
	private String piglin_WORLD;

	/**
	 * Starting every field at "" keeps the length() calls in the has-methods from meeting a null
	 * field.
	 */
	public StringPlaceholder() {
		player = "";
		player_UUID = "";
		player_X = "";
		player_Y = "";
		player_Z = "";
		player_WORLD = "";
		item_NAME = "";
		item_MATERIAL = "";
		piglin = "";
		piglin_UUID = "";
		piglin_X = "";
		piglin_Y = "";
		piglin_Z = "";
		piglin_WORLD = "";
	}

	/**
	 * Tokens and values are taken literally, so a value holding $ or \ goes in as it is. Each token
	 * takes an all-lowercase or an uppercase-suffix form, such as %player_x% or %player_X%. Other
	 * casings stay untouched. With player_X set to "12.5", "At %player_x%" becomes "At 12.5".
	 * Replacements run in sequence over the result, so a value that itself contains a later token
	 * gets that token replaced too.
	 */
	public String replacePlaceholder(String s) {

					// Place holder player
					if(hasPlayer())s = s.replace("%player%", getPlayer());
					// A token whose field is empty stays in the text as written: with player_UUID
					// at "", "%player_UUID%" comes back unchanged.
					if(hasPlayer_UUID()){s = s.replace("%player_uuid%", getPlayer_UUID());s = s.replace("%player_UUID%", getPlayer_UUID());}
					if(hasPlayer_X()) {s = s.replace("%player_x%", getPlayer_X());s = s.replace("%player_X%", getPlayer_X());}
					if(hasPlayer_Y()) {s = s.replace("%player_y%", getPlayer_Y());s = s.replace("%player_Y%", getPlayer_Y());}
					if(hasPlayer_Z()) {s = s.replace("%player_z%", getPlayer_Z());s = s.replace("%player_Z%", getPlayer_Z());}
					if(hasPlayer_WORLD()) {s = s.replace("%player_world%", getPlayer_WORLD());s= s.replace("%player_WORLD%", getPlayer_WORLD());}

					// Place holder item
					if(hasItem_NAME()){s = s.replace("%item_name%", getItem_NAME());s = s.replace("%item_NAME%", getItem_NAME());}
					if(hasItem_MATERIAL()){s = s.replace("%item_material%", getItem_MATERIAL());s = s.replace("%item_MATERIAL%", getItem_MATERIAL());}
					
					// Place holder piglin
					if(hasPiglin())s = s.replace("%piglin%", getPiglin());
					// The earlier %piglin% replacement cannot touch "%piglin_uuid%", because its
					// closing % must directly follow "piglin". The same holds for %player% against
					// the player tokens.
					if(hasPiglin_UUID()){s = s.replace("%piglin_uuid%", getPiglin_UUID());s = s.replace("%piglin_UUID%", getPiglin_UUID());}
					if(hasPiglin_X()) {s = s.replace("%piglin_x%", getPiglin_X());s = s.replace("%piglin_X%", getPiglin_X());}
					if(hasPiglin_Y()) {s = s.replace("%piglin_y%", getPiglin_Y());s = s.replace("%piglin_Y%", getPiglin_Y());}
					if(hasPiglin_Z()) {s = s.replace("%piglin_z%", getPiglin_Z());s = s.replace("%piglin_Z%", getPiglin_Z());}
					if(hasPiglin_WORLD()) {s = s.replace("%piglin_world%", getPiglin_WORLD());s= s.replace("%piglin_WORLD%", getPiglin_WORLD());}

		return s;
	}

	/**
	 * Relies on Double.parseDouble, so besides plain decimals it accepts forms such as "1e3",
	 * "NaN", "Infinity", a trailing d or f, and surrounding whitespace. "12.5" gives true, while
	 * "abc" and null give false.
	 */
	public static boolean isNumeric(String strNum) {
		if (strNum == null) {
			return false;
		}
		try {
			Double.parseDouble(strNum);
		} catch (NumberFormatException nfe) {
			return false;
		}
		return true;
	}

	public String getPlayer() {
		return player;
	}

	/**
	 * No null check: a null value makes hasPlayer throw NullPointerException on its next call, so
	 * pass "" to clear the field.
	 */
	public void setPlayer(String player) {
		this.player = player;
	}
	
	/**
	 * Gates the %player% substitution and is true for any non-empty value, including a single
	 * space.
	 */
	public boolean hasPlayer() {
		if (player.length() != 0)
			return true;
		else
			return false;
	}
	
	public String getPlayer_UUID() {
		return player_UUID;
	}

	public void setPlayer_UUID(String player_UUID) {
		this.player_UUID = player_UUID;
	}
	
	public boolean hasPlayer_UUID() {
		if (player_UUID.length() != 0)
			return true;
		else
			return false;
	}
	
	public String getPlayer_X() {
		return player_X;
	}

	/**
	 * Coordinates are kept as the text given, with no number formatting here, so "12.5" is emitted
	 * exactly as "12.5".
	 */
	public void setPlayer_X(String player_X) {
		this.player_X = player_X;
	}

	public boolean hasPlayer_X() {
		if (player_X.length() != 0)
			return true;
		else
			return false;
	}
	
	public String getPlayer_Y() {
		return player_Y;
	}

	public void setPlayer_Y(String player_Y) {
		this.player_Y = player_Y;
	}

	public boolean hasPlayer_Y() {
		if (player_Y.length() != 0)
			return true;
		else
			return false;
	}
	
	public String getPlayer_Z() {
		return player_Z;
	}

	public void setPlayer_Z(String player_Z) {
		this.player_Z = player_Z;
	}
	
	public boolean hasPlayer_Z() {
		if (player_Z.length() != 0)
			return true;
		else
			return false;
	}
	
	public String getPlayer_WORLD() {
		return player_WORLD;
	}

	public void setPlayer_WORLD(String player_WORLD) {
		this.player_WORLD = player_WORLD;
	}
	
	public boolean hasPlayer_WORLD() {
		if (player_WORLD.length() != 0)
			return true;
		else
			return false;
	}

	public String getItem_NAME() {
		return item_NAME;
	}

	public void setItem_NAME(String item) {
		this.item_NAME = item;
	}
	
	public boolean hasItem_NAME() {
		if (item_NAME.length() != 0)
			return true;
		else
			return false;
	}
	
	public String getItem_MATERIAL() {
		return item_MATERIAL;
	}

	public void setItem_MATERIAL(String item) {
		this.item_MATERIAL = item;
	}
	
	public boolean hasItem_MATERIAL() {
		if (item_MATERIAL.length() != 0)
			return true;
		else
			return false;
	}
	
	public String getPiglin() {
		return piglin;
	}

	public void setPiglin(String piglin) {
		this.piglin = piglin;
	}
	
	public boolean hasPiglin() {
		if (piglin.length() != 0)
			return true;
		else
			return false;
	}
	
	public String getPiglin_UUID() {
		return piglin_UUID;
	}

	public void setPiglin_UUID(String piglin_UUID) {
		this.piglin_UUID = piglin_UUID;
	}
	
	public boolean hasPiglin_UUID() {
		if (piglin_UUID.length() != 0)
			return true;
		else
			return false;
	}
	
	public String getPiglin_X() {
		return piglin_X;
	}

	public void setPiglin_X(String piglin_X) {
		this.piglin_X = piglin_X;
	}

	public boolean hasPiglin_X() {
		if (piglin_X.length() != 0)
			return true;
		else
			return false;
	}
	
	public String getPiglin_Y() {
		return piglin_Y;
	}

	public void setPiglin_Y(String piglin_Y) {
		this.piglin_Y = piglin_Y;
	}

	public boolean hasPiglin_Y() {
		if (piglin_Y.length() != 0)
			return true;
		else
			return false;
	}
	
	public String getPiglin_Z() {
		return piglin_Z;
	}

	public void setPiglin_Z(String piglin_Z) {
		this.piglin_Z = piglin_Z;
	}
	
	public boolean hasPiglin_Z() {
		if (piglin_Z.length() != 0)
			return true;
		else
			return false;
	}
	
	public String getPiglin_WORLD() {
		return piglin_WORLD;
	}

	public void setPiglin_WORLD(String piglin_WORLD) {
		this.piglin_WORLD = piglin_WORLD;
	}
	
	public boolean hasPiglin_WORLD() {
		if (piglin_WORLD.length() != 0)
			return true;
		else
			return false;
	}
}
