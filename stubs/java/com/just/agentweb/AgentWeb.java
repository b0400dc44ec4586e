// Stand-in for AgentWeb (com.just.agentweb, not served): the app only carries it as a type.
package com.just.agentweb;

public class AgentWeb {

    private AgentWeb() {
    }
}
