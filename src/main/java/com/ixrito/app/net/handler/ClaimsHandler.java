/*
 * Adds nothing to ContentHandler; the constructor just forwards the context and listener.
 */
package com.ixrito.app.net.handler;

import android.content.Context;

import com.ixrito.app.net.ContentHandler;

public class ClaimsHandler extends ContentHandler {

	public ClaimsHandler(Context context, ContentListener contentListener) {
		super(context, contentListener);

    }
	
}
