/*
 * Immutable value built for each write in BaseDao. It has no equals or hashCode of its own, so two
 * events compare by identity.
 */
package com.dallero.sdk.nativead.database;

/**
 * Tells observers which kind of write reached which table.
 */
public class ChangeEvent {
  private final Operation operation;
  private final TableType tableType;

  public ChangeEvent(Operation operation, TableType tableType) {
    this.operation = operation;
    this.tableType = tableType;
  }

  public Operation getOperation() {
    return operation;
  }

  public TableType getTableType() {
    return tableType;
  }
}
