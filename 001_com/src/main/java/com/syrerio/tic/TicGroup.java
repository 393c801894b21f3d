package com.syrerio.tic;

/**
 * An inventory group written in Java: TicAgentBroker loads the classes named in
 * TicInventoryClasses.properties and asks each for its id and its table.
 */
public abstract class TicGroup
{
	/**
	 * The inventory class ID of this group.
	 */
	public abstract long getId();

	/**
	 * The current inventory data of this group.
	 */
	public abstract TicTable getTable();
}
