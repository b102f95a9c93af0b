package com.alibaba.security.biometrics.build;

/**
 * Camera part of the page; the detection component's presenter opens and closes the camera itself.
 */
public class CameraComponent extends ComponentBase {
}
