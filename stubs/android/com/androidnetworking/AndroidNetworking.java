// Stand-in for the Fast Android Networking library, which no registry here serves: the members
// that the app calls, doing a real HTTP POST.
package com.androidnetworking;

import com.androidnetworking.common.ANRequest;

public class AndroidNetworking {

    public static ANRequest post(String url) {
        return new ANRequest(url);
    }
}
