package com.alibaba.security.biometrics.build;

/**
 * Part of the page that keeps the agreement the user accepted before the check; it keeps nothing of its own here.
 */
public class ProtocolComponent extends ComponentBase {
}
