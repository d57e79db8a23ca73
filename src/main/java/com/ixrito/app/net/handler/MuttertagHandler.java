/*
 * Relies entirely on ContentHandler, passing the context and listener straight to super.
 */
package com.ixrito.app.net.handler;

import android.content.Context;

import com.ixrito.app.net.ContentHandler;

public class MuttertagHandler extends ContentHandler {
	
	public MuttertagHandler(Context context, ContentListener contentListener) {
		super(context, contentListener);

    }
	
}
