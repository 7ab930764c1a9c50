/*
 * Declares a class with no fields or methods; it is the type that Example.createCriteria returns.
 */
package com.belsario.ibatis;

public class LocalCriteria {
}
