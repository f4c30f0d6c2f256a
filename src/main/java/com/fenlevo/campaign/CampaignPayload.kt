/*
 * Declares an empty interface with no members to implement.
 */
package com.fenlevo.campaign

interface CampaignPayload
