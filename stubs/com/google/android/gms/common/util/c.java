package com.google.android.gms.common.util;

// Stand-in for the Play services type of the shared instance that dl.n returns.
public interface c {
}
