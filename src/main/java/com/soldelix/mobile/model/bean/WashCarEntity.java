/*
 * Declares an empty class with no fields, methods or supertype beyond Object.
 */
package com.soldelix.mobile.model.bean;

public class WashCarEntity {
}
