// Stand-in for Glide's RequestOptions: a set of options to apply() to a request.
package com.bumptech.glide.request;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

public class RequestOptions extends BaseRequestOptions<RequestOptions> {
    public static RequestOptions circleCropTransform() {
        return new RequestOptions().transform(new CircleCrop());
    }
}
