/*
 * Response that groups four nested beans: a store with text fields and a screen URL, a user, a car
 * and a device. The device in turn holds a feature bean of capability flags plus a camera count,
 * so device data nests deepest, from response to device to feature. Every outer field is null
 * until its setter runs, so reads must go through a set bean. Accessors only read or write one
 * field each, and getters hand back the stored objects, so edits made through them change this
 * response.
 */
package com.landetia.rcc.bean;

import com.landetia.rcc.base.BaseResponse;

public class UserInfoRsp extends BaseResponse {

    /**
     * All four parts are independent; setting one leaves the others as they were, and any of them
     * may stay null.
     */
    private StoreBean store;
    private UserBean user;
    private CarInfoBean carInfo;
    private DeviceBean device;

    /**
     * Returns the stored bean, not a copy, so edits made on it change this response.
     */
    public StoreBean getStore() {
        return store;
    }

    public void setStore(StoreBean store) {
        this.store = store;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public CarInfoBean getCarInfo() {
        return carInfo;
    }

    public void setCarInfo(CarInfoBean carInfo) {
        this.carInfo = carInfo;
    }

    public DeviceBean getDevice() {
        return device;
    }

    public void setDevice(DeviceBean device) {
        this.device = device;
    }

    /**
     * Six String fields kept exactly as set, with no trimming or format checks; each is null until
     * its setter runs.
     */
    public static class StoreBean {

        private String name;
        private String telService;
        private String telHelp;
        private String addr;
        private String note;
        /**
         * appScreenUrl is stored as text only. Nothing here parses it, so a malformed value passes
         * through unchanged.
         */
        private String appScreenUrl;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTelService() {
            return telService;
        }

        public void setTelService(String telService) {
            this.telService = telService;
        }

        public String getTelHelp() {
            return telHelp;
        }

        public void setTelHelp(String telHelp) {
            this.telHelp = telHelp;
        }

        public String getAddr() {
            return addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String getAppScreenUrl() {
            return appScreenUrl;
        }

        public void setAppScreenUrl(String appScreenUrl) {
            this.appScreenUrl = appScreenUrl;
        }
    }

    /**
     * id is an int that reads 0 until setId runs, so 0 cannot be told apart from an unset id here;
     * the four Strings start null.
     */
    public static class UserBean {

        private int id;
        private String username;
        private String fullName;
        /**
         * birthday is a String, not a date type, so its format is whatever the setter was given;
         * nothing here parses or validates it.
         */
        private String birthday;
        private String phone;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getFullName() {
            return fullName;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getPhone() {
            return phone;
        }

        /**
         * Stored as text with no format check, so leading zeros or a plus sign survive as given.
         */
        public void setPhone(String phone) {
            this.phone = phone;
        }
    }

    /**
     * Seven String fields and an int id. Like the other beans, it keeps values as given, with the
     * id reading 0 and the Strings null until set.
     */
    public static class CarInfoBean {
        private int id;
        private String license;
        private String brandSeries;
        /**
         * licenseDate is held as text, so comparing or sorting dates needs parsing outside this
         * class.
         */
        private String licenseDate;
        private String carColor;
        private String carBodyNum;
        private String motorNum;
        /**
         * carOutput is a String rather than a number, so any unit or decimal form in it is kept as
         * written.
         */
        private String carOutput;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getBrandSeries() {
            return brandSeries;
        }

        public void setBrandSeries(String brandSeries) {
            this.brandSeries = brandSeries;
        }

        public String getLicense() {
            return license;
        }

        public void setLicense(String license) {
            this.license = license;
        }

        public String getLicenseDate() {
            return licenseDate;
        }

        public void setLicenseDate(String licenseDate) {
            this.licenseDate = licenseDate;
        }

        public String getCarColor() {
            return carColor;
        }

        public void setCarColor(String carColor) {
            this.carColor = carColor;
        }

        public String getMotorNum() {
            return motorNum;
        }

        public void setMotorNum(String motorNum) {
            this.motorNum = motorNum;
        }

        public String getCarBodyNum() {
            return carBodyNum;
        }

        public void setCarBodyNum(String carBodyNum) {
            this.carBodyNum = carBodyNum;
        }

        public String getCarOutput() {
            return carOutput;
        }

        public void setCarOutput(String carOutput) {
            this.carOutput = carOutput;
        }
    }

    /**
     * deviceType and deviceModel are plain ints with no range check. Both read 0 until set, and
     * this class gives no meaning to any value.
     */
    public static class DeviceBean {

        private int id;
        /**
         * serialNumber and simNumber are Strings, so leading zeros in them are kept, which an int
         * field would lose.
         */
        private String serialNumber;
        private String simNumber;
        private int deviceType;
        private int deviceModel;
        /**
         * feature is null on a new DeviceBean, unlike the flags inside FeatureBean, so reading a
         * capability needs setFeature first or a null check.
         */
        private FeatureBean feature;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getSerialNumber() {
            return serialNumber;
        }

        public void setSerialNumber(String serialNumber) {
            this.serialNumber = serialNumber;
        }

        public String getSimNumber() {
            return simNumber;
        }

        public void setSimNumber(String simNumber) {
            this.simNumber = simNumber;
        }

        public int getDeviceType() {
            return deviceType;
        }

        public void setDeviceType(int deviceType) {
            this.deviceType = deviceType;
        }

        public int getDeviceModel() {
            return deviceModel;
        }

        public void setDeviceModel(int deviceModel) {
            this.deviceModel = deviceModel;
        }

        /**
         * Returns the stored bean itself, so flag changes made on the result show up in this
         * device.
         */
        public FeatureBean getFeature() {
            return feature;
        }

        public void setFeature(FeatureBean feature) {
            this.feature = feature;
        }

        /**
         * Twenty boolean capability flags plus a camera count. All flags start true and
         * cameraCount starts at 1, so a bean created and left alone reports every capability as
         * present and one camera.
         */
        public static class FeatureBean {

            private boolean acc = true;
            private boolean remove = true;
            private boolean rollover = true;
            private boolean impact = true;
            private boolean fault = true;
            private boolean lowVoltage = true;
            private boolean waterTemp = true;
            private boolean tow = true;
            private boolean defense = true;
            /**
             * Three separate over-speed flags sit here (time, distance and plain). Each is set on
             * its own, so one can be false while the others stay true.
             */
            private boolean overSpeedTime = true;
            private boolean overSpeedDistance = true;
            private boolean overSpeed = true;
            private boolean speedUp = true;
            private boolean speedDown = true;
            private boolean speedRound = true;
            private boolean maintainConfig = true;
            private boolean health = true;
            private boolean life = true;
            /**
             * camera and cameraCount are not tied together: setting camera false leaves
             * cameraCount at its value, and setting the count to 0 leaves camera true.
             */
            private boolean camera = true;
            /**
             * fourthGeneration is independent of camera and the other flags; no method here reads
             * one flag to decide another.
             */
            private boolean fourthGeneration = true;
            /**
             * cameraCount takes any int, including 0 or negatives, since setCameraCount stores its
             * argument without checks.
             */
            private int cameraCount = 1;

            public boolean isAcc() {
                return acc;
            }

            /**
             * Each setter writes only its own field. There is no bulk update, so copying a whole
             * feature set means calling every setter in turn.
             */
            public void setAcc(boolean acc) {
                this.acc = acc;
            }

            public boolean isRemove() {
                return remove;
            }

            public void setRemove(boolean remove) {
                this.remove = remove;
            }

            public boolean isRollover() {
                return rollover;
            }

            public void setRollover(boolean rollover) {
                this.rollover = rollover;
            }

            public boolean isImpact() {
                return impact;
            }

            public void setImpact(boolean impact) {
                this.impact = impact;
            }

            public boolean isFault() {
                return fault;
            }

            public void setFault(boolean fault) {
                this.fault = fault;
            }

            public boolean isLowVoltage() {
                return lowVoltage;
            }

            public void setLowVoltage(boolean lowVoltage) {
                this.lowVoltage = lowVoltage;
            }

            public boolean isWaterTemp() {
                return waterTemp;
            }

            public void setWaterTemp(boolean waterTemp) {
                this.waterTemp = waterTemp;
            }

            public boolean isTow() {
                return tow;
            }

            public void setTow(boolean tow) {
                this.tow = tow;
            }

            public boolean isDefense() {
                return defense;
            }

            public void setDefense(boolean defense) {
                this.defense = defense;
            }

            public boolean isOverSpeedTime() {
                return overSpeedTime;
            }

            public void setOverSpeedTime(boolean overSpeedTime) {
                this.overSpeedTime = overSpeedTime;
            }

            public boolean isOverSpeedDistance() {
                return overSpeedDistance;
            }

            public void setOverSpeedDistance(boolean overSpeedDistance) {
                this.overSpeedDistance = overSpeedDistance;
            }

            public boolean isOverSpeed() {
                return overSpeed;
            }

            public void setOverSpeed(boolean overSpeed) {
                this.overSpeed = overSpeed;
            }

            public boolean isSpeedUp() {
                return speedUp;
            }

            public void setSpeedUp(boolean speedUp) {
                this.speedUp = speedUp;
            }

            public boolean isSpeedDown() {
                return speedDown;
            }

            public void setSpeedDown(boolean speedDown) {
                this.speedDown = speedDown;
            }

            public boolean isSpeedRound() {
                return speedRound;
            }

            public void setSpeedRound(boolean speedRound) {
                this.speedRound = speedRound;
            }

            public boolean isMaintainConfig() {
                return maintainConfig;
            }

            public void setMaintainConfig(boolean maintainConfig) {
                this.maintainConfig = maintainConfig;
            }

            public boolean isHealth() {
                return health;
            }

            public void setHealth(boolean health) {
                this.health = health;
            }

            public boolean isLife() {
                return life;
            }

            public void setLife(boolean life) {
                this.life = life;
            }

            public boolean isCamera() {
                return camera;
            }

            public void setCamera(boolean camera) {
                this.camera = camera;
            }

            public boolean isFourthGeneration() {
                return fourthGeneration;
            }

            public void setFourthGeneration(boolean fourthGeneration) {
                this.fourthGeneration = fourthGeneration;
            }

            public int getCameraCount() {
                return cameraCount;
            }

            /**
             * A new count replaces the old one outright; nothing recomputes or bounds it.
             */
            public void setCameraCount(int cameraCount) {
                this.cameraCount = cameraCount;
            }
        }
    }
}
