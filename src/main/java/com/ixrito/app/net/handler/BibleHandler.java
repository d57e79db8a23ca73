/*
 * Uses ContentHandler unchanged, only passing the context and listener to its constructor.
 */
package com.ixrito.app.net.handler;

import android.content.Context;

import com.ixrito.app.net.ContentHandler;

public class BibleHandler extends ContentHandler {

	public BibleHandler(Context context, ContentListener contentListener) {
		super(context, contentListener);
	}
}
