-- Stand-in for the hotel server's tables that the plug-in touches, in their plainest form.
-- The plug-in adds its own columns at start.
DROP TABLE IF EXISTS `users`, `users_settings`, `permissions`, `emulator_texts`;
CREATE TABLE `users` (`id` INT NOT NULL PRIMARY KEY, `rank` INT NOT NULL DEFAULT 1, `last_login` INT NOT NULL DEFAULT 0);
CREATE TABLE `users_settings` (`user_id` INT NOT NULL PRIMARY KEY);
CREATE TABLE `permissions` (`id` INT NOT NULL PRIMARY KEY, `rank_name` VARCHAR(25) NOT NULL);
INSERT INTO `permissions` (`id`, `rank_name`) VALUES (1, 'User');
CREATE TABLE `emulator_texts` (`key` VARCHAR(255) NOT NULL PRIMARY KEY, `value` VARCHAR(512) NOT NULL);
