package com.alibaba.security.biometrics.build;

/**
 * Part of the page for its alerts; the parent view shows them itself.
 */
public class AlertComponent extends ComponentBase {
}
