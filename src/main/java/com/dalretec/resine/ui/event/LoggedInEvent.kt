/*
 * Empty event class with no data; a subscriber matches it purely by type, e.g. via
 * EventBus.subscribe<LoggedInEvent>().
 */
package com.dalretec.resine.ui.event

class LoggedInEvent
