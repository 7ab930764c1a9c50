/*
 * Declares a class with no fields, methods or supertype beyond Object.
 */
package com.belsario.interceptor;

public class CheckUserInfoInterceptor {
}
