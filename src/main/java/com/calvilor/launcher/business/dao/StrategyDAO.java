/*
 * An empty interface with no members.
 */
package com.calvilor.launcher.business.dao;

public interface StrategyDAO {
}
