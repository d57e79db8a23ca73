/*
 * Plain ContentHandler subclass whose constructor forwards the context and listener unchanged.
 */
package com.ixrito.app.net.handler;

import android.content.Context;

import com.ixrito.app.net.ContentHandler;

public class IxritoHandler extends ContentHandler {
	
	public IxritoHandler(Context context, ContentListener contentListener) {
		super(context, contentListener);
    }
	
}
