/*
 * A Robolectric shadow under which ImagePipelineExperiments.isNativeCodeDisabled always returns
 * true, whatever the pipeline was configured with.
 */
package com.ixrito.app;

import com.facebook.imagepipeline.core.ImagePipelineExperiments;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Test host: Fresco runs with its native code off (Java buffers and transcoder), as its native libraries are not on this host. */
@Implements(ImagePipelineExperiments.class)
public class FrescoWithoutNativeCode {

    @Implementation
    protected boolean isNativeCodeDisabled() {
        return true;
    }
}
