package com.velrivio.bottlestonight.activities.Login;

public interface LoginActivity$IParentActivity {}
