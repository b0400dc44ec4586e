// Stand-in for AgentWeb (com.just.agentweb, not served): its WebViewClient base, a plain
// android.webkit.WebViewClient.
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
