package com.dallero.sdk.nativead.database;

/**
 * A row of one of the SDK's tables; each DAO maps its own model to ContentValues.
 */
public abstract class BaseModel {
}
