package com.welsazo.zyon;

/**
 * Empty class that carries only the annotation below.
 */
@r6.e_2
public class AppScope {
}
