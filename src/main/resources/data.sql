-- Seed rows, run after Hibernate has made the tables; each insert is skipped when its row exists.
INSERT INTO role (version, created_at, created_by, updated_at, updated_by, deleted, sort, code, name, status)
SELECT 0, NOW(), 'anonymousUser', NOW(), 'anonymousUser', 0, 0, 'ADMIN', '超级管理员', 1 FROM DUAL
WHERE NOT EXISTS (SELECT 1 FROM role WHERE code = 'ADMIN');

INSERT INTO role (version, created_at, created_by, updated_at, updated_by, deleted, sort, code, name, status)
SELECT 0, NOW(), 'anonymousUser', NOW(), 'anonymousUser', 0, 1, 'guest', '访客', 1 FROM DUAL
WHERE NOT EXISTS (SELECT 1 FROM role WHERE code = 'guest');

-- The password is SystemConstants.INITIALIZATION_PASSWORD, BCrypt-encoded.
INSERT INTO sys_user (version, created_at, created_by, updated_at, updated_by, deleted, username, nickname, email, password, status)
SELECT 0, NOW(), 'anonymousUser', NOW(), 'anonymousUser', 0, 'admin', 'admin', 'admin@localhost',
       '$2a$10$fB24DolzC6jiFAA3dfjnDexFmsFIMa4mozGhNp2K9TH.CiTZesTOC', 1 FROM DUAL
WHERE NOT EXISTS (SELECT 1 FROM sys_user WHERE username = 'admin');

INSERT INTO user_role (user_id, role_id)
SELECT u.id, r.id FROM sys_user u JOIN role r ON r.code = 'ADMIN'
WHERE u.username = 'admin' AND NOT EXISTS (SELECT 1 FROM user_role ur WHERE ur.user_id = u.id AND ur.role_id = r.id);
