package com.lafonapps.common.ad.adapter;

// Stand-in for the ad library's ad type: an ad network is not rebuilt here, so no ad exists.
public interface AdAdapter {
}
