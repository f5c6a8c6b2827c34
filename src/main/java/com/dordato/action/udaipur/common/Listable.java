package com.dordato.action.udaipur.common;

import java.io.Serializable;

/**
 * Marker interface for serializable list items.
 *
 */
public interface Listable extends Serializable{}
