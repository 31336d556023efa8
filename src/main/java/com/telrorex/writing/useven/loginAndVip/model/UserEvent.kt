/*
 * Declares no fields or methods, so instances carry nothing beyond their type.
 */
package com.telrorex.writing.useven.loginAndVip.model

class UserEvent {
}
