// Stand-in for GSYVideoPlayer's VideoAllCallBack (com.shuyu.gsyvideoplayer): the library is not
// served. The video screen only ever clears its callback, so the type carries no methods here.
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {
}
