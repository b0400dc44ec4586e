// Stand-in for Agora RTM 1.x (io.agora.rtm, not served): the error of a failed RTM request. The
// stand-in's requests do not fail, so none is ever made.
package io.agora.rtm;

public class ErrorInfo {
}
