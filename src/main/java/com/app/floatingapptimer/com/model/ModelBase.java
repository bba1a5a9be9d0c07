/*
 * Abstract base type with no fields or methods of its own.
 */
package com.app.floatingapptimer.com.model;

public abstract class ModelBase {
}
