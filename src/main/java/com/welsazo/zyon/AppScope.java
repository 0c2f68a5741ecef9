/*
 * Empty class that carries only the data binding build-info annotation.
 */
package com.welsazo.zyon;

@androidx.databinding.BindingBuildInfo
public class AppScope {
}
