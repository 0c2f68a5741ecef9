/*
 * Declares an empty class with no properties, constructor arguments or methods.
 */
package com.welsazo.zyon.models

class UserCredentials
