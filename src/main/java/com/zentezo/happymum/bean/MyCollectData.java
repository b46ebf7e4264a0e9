/*
 * Wraps the favorite list of MineFavorite entries, stored and returned as given; it is null until
 * set.
 */
package com.zentezo.happymum.bean;

import java.util.List;

public class MyCollectData {
	private List<MineFavorite> favorite;

	public List<MineFavorite> getFavorite() {
		return favorite;
	}

	public void setFavorite(List<MineFavorite> favorite) {
		this.favorite = favorite;
	}

	@Override
	public String toString() {
		return "MyCollectData [favorite=" + favorite + "]";
	}

}
