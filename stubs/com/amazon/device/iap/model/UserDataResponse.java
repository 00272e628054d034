// Stand-in for Amazon's in-app user data response (a billing service, not rebuilt).
package com.amazon.device.iap.model;

public class UserDataResponse {
}
