package com.velrivio.bottlestonight.adapters;
