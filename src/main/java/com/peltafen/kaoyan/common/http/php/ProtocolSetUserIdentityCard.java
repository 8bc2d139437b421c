/*
 * Posts identity card details to User/setUserIdentityCard: three image values plus the card's id,
 * name, sex, nation, birth and address. PhpHttpBuild parses the reply as the base BasePhpBean. The
 * public Send forwards all nine values unchanged and starts the retry count at zero.
 */
package com.peltafen.kaoyan.common.http.php;

import com.peltafen.kaoyan.common.http.php.bean.BasePhpBean;

import java.util.HashMap;

public class ProtocolSetUserIdentityCard {

	public static final void Send(Object card_front_image, Object card_back_image, Object card_handheld_image, Object card_id, Object card_name, Object card_sex, Object card_nation, Object card_birth, Object card_address, PhpHttpBuild.PHPCallBack callback) {
		Send(card_front_image, card_back_image, card_handheld_image, card_id, card_name, card_sex, card_nation, card_birth, card_address, callback, 0);
	}
	
	private static final void Send(Object card_front_image, Object card_back_image, Object card_handheld_image, Object card_id, Object card_name, Object card_sex, Object card_nation, Object card_birth, Object card_address, PhpHttpBuild.PHPCallBack callback, int retry) {
		PhpHttpBuild b = PhpHttpBuild.Build();
		b.setUrl("User/setUserIdentityCard");
		
		HashMap<String, String> params = new HashMap<String, String>();
		// The three image arguments are turned into strings like any other value. Whatever their
		// toString yields, such as a path or an encoded string, is what gets posted.
		if (card_front_image != null) {
			params.put("card_front_image", "" + card_front_image);
		}
		if (card_back_image != null) {
			params.put("card_back_image", "" + card_back_image);
		}
		if (card_handheld_image != null) {
			params.put("card_handheld_image", "" + card_handheld_image);
		}
		// A null card field is dropped from the map rather than sent empty, so an all-null call
		// posts no card data at all.
		if (card_id != null) {
			params.put("card_id", "" + card_id);
		}
		if (card_name != null) {
			params.put("card_name", "" + card_name);
		}
		if (card_sex != null) {
			params.put("card_sex", "" + card_sex);
		}
		if (card_nation != null) {
			params.put("card_nation", "" + card_nation);
		}
		if (card_birth != null) {
			params.put("card_birth", "" + card_birth);
		}
		if (card_address != null) {
			params.put("card_address", "" + card_address);
		}
		
		// Only the base BasePhpBean type is requested, so the callback receives no card-specific
		// fields from the reply.
		b.send(params, callback, BasePhpBean.class, retry, PhpHttpBuild.POST);
	}
	
}
